/*
 * Animates a tool wheel and its selected-colour view together: the wheel's slots animate through
 * its own methods, while the colour view scales and fades. The views are held nullably so
 * clearViewReferences can release them. show and hide must not be called after that, because the
 * getters assert non-null. The animation listeners read the nullable fields, so a callback that
 * arrives after clearing does nothing.
 */
package com.dalvavel.concepts.controls.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.dalvavel.concepts.toolwheel.view.SelectedColorView
import com.dalvavel.concepts.toolwheel.view.ToolWheelView
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.scale

class ToolWheelAnimation(private var _toolWheelView: ToolWheelView?, private var _selectedColorView: SelectedColorView?) {

    private val toolWheelView: ToolWheelView
        get() = _toolWheelView!!
    private val selectedColorView: SelectedColorView
        get() = _selectedColorView!!

    fun show() {
        // Skips the animation when the wheel is already visible and fully opaque.
        if (toolWheelView.visibility == View.VISIBLE && toolWheelView.alpha == 1f) return
        toolWheelView.showSlots()

        // The colour view grows from half size to full size over innerDuration.
        selectedColorView.scale(0.5f)
        selectedColorView.animate()
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(0)
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    _selectedColorView?.hidden(false)
                }
            })
            .setDuration(innerDuration)
            .start()
    }

    fun hide(fromScale:Float) {
        if (toolWheelView.alpha == 0f) return
        toolWheelView.hideSlots(fromScale)

        // After a 600 ms delay the colour view shrinks to 0.1 scale and fades out over
        // innerDuration, finishing about 800 ms after the call.
        selectedColorView.animate()
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(600)
            .scaleX(0.1f)
            .scaleY(0.1f)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The view is hidden only once the fade has finished.
                    _selectedColorView?.hidden(true)
                }
            })
            .setDuration(innerDuration)
            .start()
    }

    /**
     * Shared length in milliseconds of the colour-view animations; it is initialised at
     * construction, before show or hide can run.
     */
    private val innerDuration = 200L

    fun clearViewReferences() {
        _toolWheelView = null
        _selectedColorView = null
    }
}
