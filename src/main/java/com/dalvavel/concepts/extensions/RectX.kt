/*
 * Extension helpers on Rect and RectF that convert rects, build them from points, clamp them into
 * bounds by shifting or cropping, test overlap and its depth along Y, and shrink, scale or repair
 * them. Many Rect helpers mutate and return the receiver. shrink, makeValid and move return new
 * objects. toRectF, center and diff fill an optional caller-supplied instance, so a reused object
 * avoids an allocation.
 */
package com.dalvavel.concepts.extensions

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import com.dalvavel.concepts.common.model.Size
import kotlin.math.roundToInt

fun Rect.toRectF(tempRect: RectF = RectF()): RectF {
    tempRect.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    return tempRect
}

fun Rect.top(top: Int): Rect {
    this.top = top
    return this
}

// Returns true if this rect's top edge is below the other's top edge
fun Rect.below(other: Rect): Boolean {
    return top > other.top
}

fun Rect.constrainToBounds(
    bounds: Rect,
    shrinkY: Boolean = false,
    minHeight: Int = 0
): Rect {
    // Both horizontal edges move by the same shift, so width is kept. Only one side is corrected,
    // so a rect wider than bounds ends flush with bounds.left.
    when {
        left < bounds.left -> {
            val shift = bounds.left - left
            left += shift
            right += shift
        }

        right > bounds.right -> {
            val shift = bounds.right - right
            left += shift
            right += shift
        }
    }
    when {
        top < bounds.top -> {
            val shift = bounds.top - top
            top += shift
            // With shrinkY, the top is pulled down while the bottom stays, so the height shrinks.
            // Otherwise the whole rect moves.
            if (!shrinkY) bottom += shift
        }

        bottom > bounds.bottom -> {
            val shift = bounds.bottom - bottom
            bottom += shift
            when {
                // With shrinkY, top moves only when the height falls below minHeight. For example,
                // height 30 with minHeight 50 moves top by -20, restoring height 50.
                shrinkY -> if (height() < minHeight) {
                    top += height() - minHeight
                }

                else -> top += shift
            }
        }
    }
    return this
}

fun Rect.constrainToBoundsShrink(
    bounds: Rect
) {
    // Unlike constrainToBounds, each out-of-range edge is set onto its bound independently, so the
    // rect is cropped rather than moved.
    if (left < bounds.left) left += bounds.left - left
    if (right > bounds.right) right += bounds.right - right
    if (top < bounds.top) top += bounds.top - top
    if (bottom > bounds.bottom) bottom += bounds.bottom - bottom
}

// True if the horizontal spans of the two rects overlap (edges inclusive)
fun Rect.withinXOf(rect: Rect) =
    (rect.left in left..right ||
            rect.right in left..right) ||
            (left in rect.left..rect.right ||
                    right in rect.left..rect.right)

fun Rect.center(instance: Point = Point()): Point {
    instance.set(centerX(), centerY())
    return instance
}

/**
 * Integer halving drops odd remainders. Width 5 around x=10 gives 8..12, a width of 4.
 */
fun Point.toRectCentered(width: Int, height: Int): Rect = Rect(
    x - (width / 2), y - (height / 2), x + (width / 2), y + (height / 2)
)

fun Point.toRectCentered(size: Int): Rect = toRectCentered(size, size)

fun Point.toRect(width: Int, height: Int): Rect = Rect(
    x, y, x + width, y + height
)

fun Rect.contains(x: Float, y: Float): Boolean {
    // Empty or inverted rects contain nothing. Left and top are inclusive, while right and bottom
    // are exclusive.
    return left < right && top < bottom && x >= left && x < right && y >= top && y < bottom
}

fun Rect.intersectsRect(other: Rect): Boolean {
    return Rect.intersects(this, other)
}

fun Rect.enlargeBy(dx: Int, dy: Int): Rect {
    set(left - dx, top - dy, right + dx, bottom + dy)
    return this
}

fun Rect.diff(other: Rect, cachePoint: Point = Point()): Point {
    cachePoint.set(
        left - other.left, top - other.top
    )
    return cachePoint
}

fun Rect.overlappedBelow(other: Rect): Boolean {
    return intersectsRect(other) && centerY() > other.centerY()
}

fun Rect.overlappedBelowBy(other: Rect): Int {
    // The result is nonzero only when the rects intersect and other's center lies further down
    // than this one's. It returns bottom - other.top.
    val dy = other.centerY() - centerY()
    if (intersectsRect(other) && dy > 0) {
        return bottom - other.top
    }
    return 0
}

fun Rect.overlappedAbove(other: Rect): Boolean {
    return intersectsRect(other) && centerY() <= other.centerY()
}

fun Rect.overlappedAboveBy(other: Rect): Int {
    // The result is nonzero only when the rects intersect and this center lies further down than
    // other's. It returns other.bottom - top.
    val dy = centerY() - other.centerY()
    if (intersectsRect(other) && dy > 0) {
        return other.bottom - top
    }
    return 0
}

fun Rect.shrink(by: Float): RectF {
    // Offsetting by `by` and then trimming 2*by from right and bottom insets every edge by `by`.
    // For example, 0,0,100,50 with 10 becomes 10,10,90,40.
    val result = RectF(this)
    result.offset(by, by)
    result.bottom -= 2 * by
    result.right -= 2 * by
    return result
}

fun RectF.shrink(by: Float): RectF {
    val result = RectF(this)
    result.offset(by, by)
    result.bottom -= 2 * by
    result.right -= 2 * by
    return result
}

fun Rect.shrink(by: Int): Rect {
    val result = Rect(this)
    result.offset(by, by)
    result.bottom -= 2 * by
    result.right -= 2 * by
    return result
}

fun Rect.makeValid(): Rect {
    val result = Rect(this)
    // Forces a width and height of at least one by moving the left or top edge, while right and
    // bottom stay fixed.
    if (result.left >= result.right) {
        result.left = result.right - 1
    }
    if (result.top >= result.bottom) {
        result.top = result.bottom - 1
    }
    return result
}

fun Rect.scaleCentered(scale: Float, minWidth: Int = 0) {
    val wDelta = (width() * scale - width()).toInt()
    val hDelta = (height() * scale - height()).toInt()
    set(
        left - wDelta, top - hDelta, left + width().coerceAtLeast(minWidth) + wDelta, top + height() + hDelta
    )
}

fun Rect.scale(by: Float): Rect {
    // Divides rather than multiplies, so by=2 halves every edge. For example, left 101 becomes
    // 50.5 and rounds to 51.
    left = (left / by).roundToInt()
    right = (right / by).roundToInt()
    top = (top / by).roundToInt()
    bottom = (bottom / by).roundToInt()
    return this
}

fun Rect.onLeftIn(container: Size) = centerX() < container.width / 2

fun Rect.onTopIn(container: Size) = centerY() < container.height / 2

fun Rect.move(to: Point): Rect {
    val rect = Rect(0, 0, width(), height())
    rect.offsetTo(to.x, to.y)
    return rect
}

// Width that keeps the actual aspect ratio at the target height
fun croppedWidth(targetHeight: Int, actualWidth: Int, actualHeight: Int): Int =
    (targetHeight * (actualWidth.toFloat() / actualHeight)).toInt()
