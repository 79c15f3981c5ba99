/*
 * Models an immutable integer rectangle whose edits each return a new copy, with conversion to and
 * from the platform's mutable rect. moveResize shifts the rect, then sends it through truncateIn
 * or coerceIn to keep it inside X and Y ranges with width limits and a minimum height. It can then
 * stretch the rect to the range bottom and widen it toward the side opposite the drag. coerceIn
 * shifts the rect back into range before truncating it.
 */
package com.dalvavel.concepts.common.model

import com.dalvavel.concepts.core.Vector
import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.IntRange

/**
 * An immutable rectangle, not bound to any graphical context.
 * This is differed from [android.graphics.Rect] where the latter forces all its independent properties to be mutabale.
 */
data class Rect(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
) {
    /**
     * Integer division truncates, so left 10 and right 15 give 12.
     */
    val centreX: Int
        get() = left + (right - left) / 2

    val centreY: Int
        get() = top + (bottom - top) / 2

    /**
     * The test is half-open: the left and top edges count as inside, the right and bottom edges do
     * not.
     */
    fun contains(vector: Vector) =
        vector.x >= left && vector.x < right &&
            vector.y >= top && vector.y < bottom

    private fun offset(dx: Int, dy: Int) =
        copy(
            left = left + dx,
            top = top + dy,
            right = right + dx,
            bottom = bottom + dy,
        )

    // move, then keep the rect within the ranges and the width limits
    fun moveResize(
        dx: Int,
        dy: Int,
        rangeX: IntRange,
        rangeY: IntRange,
        minMaxWidth: IntRange,
        minHeight: Int,
        expandToFillHeight: Boolean,
    ): Rect {
        val moved = offset(dx, dy)

        // A rect pushed below the range bottom is clipped there instead of being shifted back up.
        // Any other rect is shifted back inside before it is clipped.
        val result = if (moved.bottom > rangeY.last) {
            moved.truncateIn(rangeX, rangeY, minMaxWidth, minHeight)
        } else {
            moved.coerceIn(rangeX, rangeY, minMaxWidth, minHeight)
        }

        // Only the bottom is replaced, so the top chosen above is kept.
        val filledHeight = if (expandToFillHeight) {
            result.copy(bottom = rangeY.last)
        } else {
            result
        }

        // Widens toward the side opposite the drag. With rangeX 0..1000, maximum width 400 and a
        // rightward drag ending at right 600, left becomes max(0, 200) = 200. A leftward drag
        // mirrors this on the right edge.
        return when {
            dx > 0 && filledHeight.right < rangeX.last -> filledHeight.copy(
                left = max(
                    rangeX.first,
                    filledHeight.right - minMaxWidth.last
                )
            )
            dx < 0 && filledHeight.left > rangeX.first -> filledHeight.copy(
                right = min(
                    rangeX.last,
                    filledHeight.left + minMaxWidth.last
                )
            )
            else -> filledHeight
        }
    }

    // out of the box the rectangle may go offscreen if user is resizing
    // this makes sure that the resizing and rect is kept within the bounds
    fun truncateIn(
        rangeX: IntRange,
        rangeY: IntRange,
        minMaxWidth: IntRange,
        minHeight: Int
    ): Rect {
        val leftOffScreen = left < rangeX.first
        val rightOffscreen = right > rangeX.last
        val bottomOffScreen = bottom > rangeY.last

        val newLeft = when {
            leftOffScreen -> rangeX.first // left is offscreen, clip left to screen left
            else -> left
        }
        // left + width() equals the original right edge.
        val newRight = when {
            rightOffscreen -> rangeX.last // right is offscreen, clip right to screen right
            else -> left + width()
        }
        val newBottom = if (bottomOffScreen) rangeY.last else bottom

        var result = Rect(newLeft, top, newRight, newBottom)

        // A rect that is too narrow grows away from a clipped right edge. With rangeX 0..100,
        // edges -20..30 and minimum width 50, the result is 0..50.
        val widthExcess = minMaxWidth.first - result.width()
        if (widthExcess > 0) {
            result = if (rightOffscreen) {
                result.copy(left = result.left - widthExcess)
            } else {
                result.copy(right = result.right + widthExcess)
            }
        }

        // The rect grows upward when its bottom was clipped, and downward otherwise.
        val heightExcess = minHeight - result.height()
        if (heightExcess > 0) {
            result = if (bottomOffScreen) {
                result.copy(top = result.top - heightExcess)
            } else {
                result.copy(bottom = result.bottom + heightExcess)
            }
        }

        // clip to screen top and cap the width at the maximum
        return Rect(
            result.left,
            top = max(result.top, rangeY.first),
            right = result.left + min(minMaxWidth.last, result.width()),
            bottom = result.bottom,
        )
    }

    fun coerceIn(
        rangeX: IntRange,
        rangeY: IntRange,
        minMaxWidth: IntRange,
        minHeight: Int
    ): Rect {
        // Left overflow is checked first. With rangeX 0..100 and edges 90..130, dirX is -30, which
        // gives 60..100.
        val dirX: Int = when {
            left < rangeX.first -> rangeX.first - left
            right > rangeX.last -> rangeX.last - right
            else -> 0
        }
        val dirY: Int = when {
            top < rangeY.first -> rangeY.first - top
            bottom > rangeY.last -> rangeY.last - bottom
            else -> 0
        }
        // Truncating afterwards clips any side still out of range, as when the rect is wider than
        // the range, and applies the width and height limits.
        return offset(dirX, dirY).truncateIn(rangeX, rangeY, minMaxWidth, minHeight)
    }

    /**
     * A positive dx widens the rect either way: the right edge moves right, or the left edge moves
     * left. dy always moves the bottom.
     */
    fun resizeBy(dx: Int, dy: Int, onRight: Boolean): Rect {
        return if (onRight) {
            copy(right = right + dx, bottom = bottom + dy)
        } else {
            copy(left = left - dx, bottom = bottom + dy)
        }
    }

    /**
     * No ordering of the edges is enforced, so width and height can be negative.
     */
    fun width() = right - left

    fun height() = bottom - top

    fun size() = Size(width(), height())

    /**
     * Each call builds a new platform rect with the same four edges.
     */
    fun asAndroidRect() = android.graphics.Rect(left, top, right, bottom)

    companion object {
        fun fromAndroidRect(androidRect: android.graphics.Rect) = Rect(
            androidRect.left,
            androidRect.top,
            androidRect.right,
            androidRect.bottom
        )
    }
}
