/*
 * Reveals the control panels by sliding each view in from off screen to its laid-out place while
 * the whole container fades in. The container is hidden from construction until revealControls
 * runs. The controlsRevealed callback fires only once the animated path has ended.
 */
package com.dalvavel.concepts.controls

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.animator.SpringInterpolator
import com.dalvavel.concepts.toolwheel.view.ToolBarView

class PanelsAnimation(
    private val container: ViewGroup,
    private val controlViews: List<View>,
    private val controlsRevealed: () -> Unit
) {

    init {
        container.alpha = 0f

    }

    fun revealControls(xrModeActive: Boolean, showToolBar: Boolean) {
        // In XR mode the container is simply shown, with no animation, and controlsRevealed is not
        // called.
        if (xrModeActive) {
            container.alpha = 1f
        } else {
            // When the tool bar is hidden, ToolBarView instances are left out of the animation and
            // keep their current translation.
            val controlViews = if (showToolBar) controlViews else controlViews.toMutableList().apply {
                removeIf { it is ToolBarView }
            }

            AnimatorSet().apply {
                val animators = controlViews.map { view ->
                    ValueAnimator.ofInt(view.calculateOffscreenStartOffset(container), 0).apply {
                        addUpdateListener { animator ->
                            view.translationX = animator.animatedValue as Int * 1f
                        }
                    }
                }.toMutableList()

                val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                    addUpdateListener { animator ->
                        container.alpha = animator.animatedValue as Float
                    }
                }
                animators.add(alphaAnimator)

                // The set waits 250 ms, then runs every slide and the fade together for 400 ms,
                // all with the spring interpolator.
                startDelay = 250
                playTogether(animators.toList())
                interpolator = SpringInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        controlsRevealed.invoke()
                    }
                })
                duration = 400
                start()
            }
        }
    }
}
