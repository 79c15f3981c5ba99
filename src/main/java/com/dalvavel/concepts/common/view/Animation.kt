/*
 * Animates a view in or out with a circle centred on the view, or sets visibility directly when
 * the reveal fails.
 */
package com.dalvavel.concepts.common.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils
import com.dalvavel.concepts.view.extensions.hidden
import kotlin.math.hypot

fun View.circularReveal(show: Boolean) {
    val cx = width / 2
    val cy = height / 2

    // The full radius is the centre-to-corner distance: a 200x100 view gives hypot(100, 50) ≈
    // 111.8, so the circle just covers the corners.
    val (startRadius, endRadius) = if (show) {
        0f to hypot(cx.toDouble(), cy.toDouble()).toFloat()
    } else {
        hypot(cx.toDouble(), cy.toDouble()).toFloat() to 0f
    }

    try {
        val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, startRadius, endRadius)

        // Showing sets VISIBLE before start so the growing circle is seen, while hiding waits for
        // the end.
        if (show) {
            visibility = View.VISIBLE
        } else {
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    visibility = View.INVISIBLE
                }
            })
        }

        anim.start()
    } catch (ex: IllegalStateException) {
        // If the reveal can't be created, just make sure the visibility is set
        hidden(!show)
    }
}
