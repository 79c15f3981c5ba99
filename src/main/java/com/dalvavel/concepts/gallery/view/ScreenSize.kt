/*
 * Holds screen dimensions plus a width-to-height ratio clamped to 0.75–1.33 and stored as a
 * rounded percentage, e.g. 1080x2340 gives 75.
 */
package com.dalvavel.concepts.gallery.view

import kotlin.math.roundToInt

data class ScreenSize(val width: Int, val height: Int, val density: Float) {
    companion object {
        fun default(): ScreenSize {
            return ScreenSize(2, 1, 1f)
        }
    }

    val ratioFloat: Float = (width.toFloat() / height).coerceIn(0.75f, 1.33f)
    val ratio: Int = (ratioFloat * 100.0f).roundToInt()
}
