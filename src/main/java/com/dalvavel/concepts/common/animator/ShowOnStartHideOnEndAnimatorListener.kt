/*
 * Ties a view's visibility to an animation: with show true the view becomes visible when the
 * animation starts, otherwise it is hidden only when the animation ends.
 */
package com.dalvavel.concepts.common.animator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.dalvavel.concepts.view.extensions.visible

class ShowOnStartHideOnEndAnimatorListener(private val view: View, private val show: Boolean) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        if (show) view.visible(true)
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!show) view.visible(false)
    }
}
