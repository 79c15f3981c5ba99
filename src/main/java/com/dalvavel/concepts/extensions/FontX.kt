/*
 * Measures the gap between a font's top and ascent lines as a positive distance.
 */
package com.dalvavel.concepts.extensions

import android.graphics.Paint
import kotlin.math.abs

fun Paint.FontMetrics.ascentSize(): Float {
    return abs(top - ascent)
}
