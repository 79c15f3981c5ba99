/*
 * Produces a float offset for a cell slide. In-direction runs from 1 to 0 with a spring over 500
 * ms. Out-direction runs from 0 to 1, accelerating then decelerating, over outDuration, which
 * defaults to 225 ms.
 */
package com.dalvavel.concepts.toolwheel.animator

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import com.dalvavel.concepts.animator.SpringInterpolator

class SlideAnimator(startOffset: Long, isIn: Boolean, outDuration: Long = wholeOutDuration) : ValueAnimator() {
    /**
     * Stored so fromValue can restart toward the same end value.
     */
    private val to: Float

    init {
        startDelay = startOffset

        val duration: Long
        val interpolator: Interpolator
        val from: Float

        if (isIn) {
            from = 1f
            to = 0f
            interpolator = SpringInterpolator()
            duration = wholeInDuration
        } else {
            from = 0f
            to = 1f
            interpolator = AccelerateDecelerateInterpolator()
            duration = outDuration
        }

        setFloatValues(from, to)
        setInterpolator(interpolator)
        setDuration(duration)
    }

    /**
     * Keeps the duration unchanged. For example, reversing a hide at 0.4 plays 0.4 to 0 over the
     * full 500 ms.
     */
    fun fromValue(startFrom: Float) {
        setFloatValues(startFrom, to)
    }

    companion object {
        private const val wholeInDuration = 500L
        private const val wholeOutDuration = 225L
        /**
         * Upper bound, exclusive, for random start delays in CopicWheelAnimation.
         */
        const val maxDelayDuration = 200
    }
}
