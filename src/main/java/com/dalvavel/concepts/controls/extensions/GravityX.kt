/*
 * Maps a point to the screen quadrant it falls in as combined Gravity flags, and tests those
 * flags.
 */
package com.dalvavel.concepts.controls.extensions

import android.graphics.Point
import android.view.Gravity

/**
 * A point exactly on a midpoint counts as left or top.
 */
fun Point.gravity(width: Int, height: Int): Int {
    val horizontalGravity = if (x > width / 2) Gravity.RIGHT else Gravity.LEFT
    val verticalGravity = if (y > height / 2) Gravity.BOTTOM else Gravity.TOP
    return horizontalGravity or  verticalGravity
}

fun Int.isLeft() = and(Gravity.LEFT) == Gravity.LEFT

fun Int.isTop() = and(Gravity.TOP) == Gravity.TOP
