/*
 * Maps animation progress to an overshooting value using an exponentially decaying sine. The
 * factor sets the oscillation period.
 */
package com.dalvavel.concepts.animator

import android.view.animation.Interpolator
import kotlin.math.pow
import kotlin.math.sin

class SpringInterpolator(private val factor: Float = 1.7f) : Interpolator {
        override fun getInterpolation(input: Float): Float {
            // For any factor, input 0 gives sin(-π/2) + 1 = 0.
            return (2.0.pow(-10.0 * input) * sin((input - factor / 4) * (2 * Math.PI) / factor) + 1).toFloat()
        }
    }
