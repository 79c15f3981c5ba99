/*
 * View extensions that fade, slide or scale a view with ViewPropertyAnimator, each first
 * cancelling whatever this view's animator is running. The fade and vertical-slide helpers set
 * target values and a SpringInterpolator, then hand the animator to animateVisibility. That helper
 * calls hidden(false) up front when showing, calls hidden(true) when an outgoing run ends, invokes
 * the completion callback and starts the animator. slideHorizontal and showWithScaleAnimation
 * attach their own listeners instead.
 */
package com.dalvavel.concepts.view.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Interpolator
import com.dalvavel.concepts.animator.SpringInterpolator

fun View.overlayFadeOut(duration: Long = 300L, completionListener: (() -> Unit)? = null) {
    with(animate()) {
        cancel()
        alpha(0f)
            .setInterpolator(SpringInterpolator())
            .setDuration(duration)
        animateVisibility(this, false, completionListener)
    }
}

fun View.overlayFadeIn(duration: Long = 300L, completionListener: (() -> Unit)? = null) {
    with(animate()) {
        cancel()
        alpha(1f)
            .setInterpolator(SpringInterpolator())
            .setDuration(duration)
        animateVisibility(this, true, completionListener)
    }
}

fun View.slideVerticalOut(
    distance: Int,
    duration: Long = 300L,
    completionListener: (() -> Unit)? = null
) {
    with(animate()) {
        cancel()
        alpha(0f)
            .setInterpolator(SpringInterpolator())
            .translationY(distance.toFloat())
            .setDuration(duration)
        animateVisibility(this, false, completionListener)
    }
}

fun View.slideVerticalIn(
    distance: Int,
    duration: Long = 300L,
    completionListener: (() -> Unit)? = null
) {
    // Only translation is reset here, so alpha animates from its current value and a view already
    // at alpha 1 just slides from distance back to 0.
    translationY = distance.toFloat()

    with(animate()) {
        cancel()
        alpha(1f)
            .setInterpolator(SpringInterpolator())
            .translationY(0f)
            .setDuration(duration)
        animateVisibility(this, true, completionListener)
    }
}

fun View.slideHorizontal(
    inAnim: Boolean,
    distance: Float,
    duration: Long = 300L,
    completionListener: (() -> Unit)? = null
) {
    // The start state is forced for both directions. With distance 100, in runs from translationX
    // -100 and alpha 0 to 0 and 1; out runs from 0 and 1 to -100 and 0, then sets GONE.
    translationX = if (inAnim) -distance else 0f
    alpha = if (inAnim) 0f else 1f
    this.visibility = View.VISIBLE

    with(animate()) {
        cancel()
        alpha(if (inAnim) 1f else 0f)
            .setInterpolator(SpringInterpolator())
            .translationX(if (inAnim) 0f else -distance)
            .setDuration(duration)

        this.setListener(object : AnimatorListenerAdapter() {
                             override fun onAnimationEnd(animation: Animator) {
                                 super.onAnimationEnd(animation)
                                 // Here the callback fires before the view is set GONE, the
                                 // reverse of the order in animateVisibility.
                                 completionListener?.invoke()
                                 if (!inAnim) {
                                     this@slideHorizontal.visibility = View.GONE
                                 }
                             }
                         }
        )
    }
}

fun View.animateVisibility(
    animator: ViewPropertyAnimator,
    isShowing: Boolean,
    completionListener: (() -> Unit)? = null
) {
    if (isShowing) {
        this.hidden(false)
    }

    // animate() hands back the same animator for a view, so setListener replaces a listener left
    // by an earlier call and only the latest completion callback runs.
    animator.setListener(object : AnimatorListenerAdapter() {
                             override fun onAnimationEnd(animation: Animator) {
                                 super.onAnimationEnd(animation)
                                 if (!isShowing) {
                                     this@animateVisibility.hidden(true)
                                 }
                                 completionListener?.invoke()
                             }
                         }
    )
    animator.start()
}

fun View.showWithScaleAnimation(
    show: Boolean,
    monitor: AnimatorMonitor,
    interpolator: Interpolator? = null,
    duration: Long = 75L
) {
    monitor.show = show

    // show=true animates scaleX, scaleY and alpha from 0 to 1, and false from 1 to 0. Alpha is set
    // to the start value right away, and monitor, as the listener, decides what happens at the
    // end.
    val (start, end) = if (show) Pair(0f, 1f) else Pair(1f, 0f)

    animate().run {
        scale(start)
        hidden(false)
        alpha = start
        cancel()
        interpolator?.let { setInterpolator(it) }
        setDuration(duration)
            .scaleX(end)
            .scaleY(end)
            .alpha(end)
            .setListener(monitor)
            .start()
    }
}
