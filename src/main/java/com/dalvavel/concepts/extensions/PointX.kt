/*
 * Extension helpers for android.graphics points: Euclidean distance rounded to whole pixels,
 * component-wise absolute value and integer division, clamping into a rect, a zero test and
 * conversion to the project's Vector.
 */
package com.dalvavel.concepts.extensions

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import com.dalvavel.concepts.core.Vector
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlin.ranges.coerceIn

fun Point.distanceTo(other: Point): Int {
    // Squares are computed in double, narrowed to float and passed to the float sqrt; for example,
    // (0,0) to (3,4) gives 9+16=25, root 5.
    val deltaXSquared = abs(other.x.toFloat() - x).toDouble().pow(2).toFloat()
    val deltaYSquared = abs(other.y.toFloat() - y).toDouble().pow(2).toFloat()
    return sqrt(deltaXSquared + deltaYSquared).roundToInt()
}

fun PointF.distanceTo(other: PointF): Int {
    val deltaXSquared = abs(other.x - x).toDouble().pow(2).toFloat()
    val deltaYSquared = abs(other.y - y).toDouble().pow(2).toFloat()
    return sqrt(deltaXSquared + deltaYSquared).roundToInt()
}

fun Point.abs(): Point {
    return Point(abs(x), abs(y))
}

fun Point.div(by: Int): Point {
    return Point(x / by, y / by)
}

fun Point.toVector(): Vector {
    return Vector(x, y)
}

fun Point.bounded(rect: Rect): Point =
    Point(x.coerceIn(rect.left, rect.right), y.coerceIn(rect.top, rect.bottom))

fun Point.isZero(): Boolean = x == 0 && y == 0
