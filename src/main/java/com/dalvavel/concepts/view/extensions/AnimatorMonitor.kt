/*
 * Listener for showWithScaleAnimation that records whether an animation is running, and runs
 * action when a run ends while show is false, that is, after a hide.
 */
package com.dalvavel.concepts.view.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorMonitor(private val action: () -> Unit) : AnimatorListenerAdapter() {
    var show = false
        set(value) {
            if (field != value) {
                field = value
            }
        }

    var animating: Boolean = false
        private set

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        animating = true
    }

    /**
     * A cancel clears animating but does not run action itself.
     */
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        animating = false
    }

    override fun onAnimationEnd(animation: Animator) {
        animating = false
        if (!show) {
            action()
        }
    }
}
