/*
 * Runs an action once when an animation ends or is cancelled. It then clears the listener, so
 * later animations on the same animator do not repeat the action.
 */
package com.dalvavel.concepts.view.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator

/**
 * This replaces any listener already set and returns the same animator for chaining.
 */
fun ViewPropertyAnimator.withEndOrCancelAction(action: () -> Unit): ViewPropertyAnimator {
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            action.invoke()
            setListener(null)
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            action.invoke()
            setListener(null)
        }
    })
    return this
}
