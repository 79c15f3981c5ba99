/*
 * Top-level helpers for polar math: turning an angle and distance into a point, reading angles
 * back from coordinates, normalizing and comparing degrees with wrap-around, plus small Rect and
 * Point tests. The vector overloads write into the point they are given and return that same
 * object, so a reused point is overwritten on the next call. Float angle works in radians while
 * the Int overload returns rounded degrees, so units must be checked at each call.
 */
@file:JvmName("GeometryKt")

package com.dalvavel.concepts.toolwheel.geometry

import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import com.dalvavel.concepts.extensions.bounded
import com.dalvavel.concepts.extensions.toPoint
import com.dalvavel.concepts.extensions.within
import com.dalvavel.concepts.toolwheel.colorwheel.geometry.signedAngle
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

fun vector(radians: Float, distance: Float, cachedPoint: PointF = PointF()): PointF {
    cachedPoint.apply {
        val x: Float = cos(radians.toDouble()).toFloat() * distance
        val y: Float = sin(radians.toDouble()).toFloat() * distance
        set(x, y)
    }
    return cachedPoint
}

// The receiver is the angle in radians
@JvmName("angleVector")
fun Float.vector(distance: Float, cachedPoint: PointF = PointF()): PointF = vector(this, distance, cachedPoint)

/**
 * Each component is rounded separately: 45° at distance 10 gives (7, 7).
 */
fun vector(radians: Float, distance: Int, cachedPoint: Point = Point()): Point {
    cachedPoint.apply {
        val x: Float = cos(radians.toDouble()).toFloat() * distance
        val y: Float = sin(radians.toDouble()).toFloat() * distance
        set(x.roundToInt(), y.roundToInt())
    }
    return cachedPoint
}

fun Path.lineTo(vector: PointF) = lineTo(vector.x, vector.y)

fun angle(x: Float, y: Float): Float {
    return atan2(y.toDouble(), x.toDouble()).toFloat()
}

fun angleDegrees(x: Float, y: Float): Float {
    return angle(x, y).toDegrees()
}

fun angleDegrees(x: Int, y: Int): Float = angleDegrees(x.toFloat(), y.toFloat())

fun PointF.angleDegrees(other: PointF) = angleDegrees(x - other.x, y - other.y)

fun Double.toDegrees() = Math.toDegrees(this).toFloat()

fun Float.toRadians() = Math.toRadians(toDouble()).toFloat()
fun Float.toDegrees() = Math.toDegrees(toDouble()).toFloat()

/**
 * Both angles are brought into 0..360, with the 360000 added first keeping negatives above zero.
 * Then a is shifted by 360 so the two differ by at most 180: from 350 to 10 returns (−10, 10).
 */
fun shortestRoute(from: Float, to: Float): Pair<Float, Float> {
    var a = (from + 360000f) % 360f
    val b = (to + 360000f) % 360f

    when {
        a > b -> {
            if (a - b > 180.0f) a -= 360.0f
        }
        else  -> {
            if (b - a > 180.0f) a += 360.0f
        }
    }
    return Pair(a, b)
}

/**
 * The result is not a rectangle: left/top hold the start point and right/bottom the end point on
 * the same ray.
 */
fun line(radians: Float, distanceStart: Float, distanceEnd: Float, points: RectF = RectF()): RectF {

    val pointStart = vector(radians, distanceStart)
    val pointEnd = vector(radians, distanceEnd)

    points.set(pointStart.x, pointStart.y, pointEnd.x, pointEnd.y)

    return points
}

fun rotateByAngle(x: Float, y: Float, angle: Float): Point {
    val radius = hypot(x.toDouble(), y.toDouble()).toFloat()
    // Subtracting angle turns the point the opposite way to increasing angles: (10, 0) with angle
    // 90 gives −90° and so (0, −10).
    val radians = ((angleDegrees(x, y) - angle) % 360).toRadians()
    return vector(radians, radius).toPoint()
}

fun clockwise(a: PointF, b: PointF, c: PointF) = (b.x - a.x) * (c.y - a.y) -
        (b.y - a.y) * (c.x - a.x) > 0.0f

/**
 * Bounds are normalized and rounded to whole degrees. When from ≥ to, the range wraps through 0,
 * so 5.betweenDegrees(350f, 20f) is true, and equal bounds accept every angle.
 */
fun Int.betweenDegrees(angleA: Float, angleB: Float): Boolean {
    val degreesNormalized = (this % 360 + 360) % 360

    val degreesFrom = (angleA + 3600000f) % 360f
    val degreesFromInt = degreesFrom.roundToInt()
    val degreesTo = (angleB + 3600000f) % 360f
    val degreesToInt = degreesTo.roundToInt()

    return when {
        degreesFromInt < degreesToInt -> degreesFromInt <= degreesNormalized && degreesNormalized <= degreesToInt
        else                          -> degreesFromInt <= degreesNormalized || degreesNormalized <= degreesToInt
    }
}

fun angle(x: Int, y: Int): Int {
    return atan2(y.toDouble(), x.toDouble()).toDegrees().roundToInt()
}

/**
 * Mirrors about x = pivot and swaps the sides so left stays below right: left 2, right 5 with
 * pivot 0 gives left −5, right −2.
 */
fun Rect.flipX(pivot: Int = 0): Rect {

    val newLeft = pivot + (pivot - left)
    val newRight = pivot + (pivot - right)

    return Rect(newRight, top, newLeft, bottom)
}

fun Rect.setSquareTopLeft(topLeft: Rect, size: Int) = set(topLeft.left,
                                                          topLeft.top,
                                                          topLeft.left + size,
                                                          topLeft.top + size)

fun Rect.setSquareTopRight(topRight: Rect, size: Int) = set(topRight.right - size,
                                                            topRight.top,
                                                            topRight.right,
                                                            topRight.top + size)

/**
 * Strict comparison: a point exactly radius away counts as outside.
 */
fun PointF.within(x: Int, y: Int, radius: Float) = radius > sqrt(abs((x - this.x).pow(2)) + abs((y - this.y).pow(2)))
fun Point.within(x: Int, y: Int, radius: Float) = radius > sqrt(abs((x - this.x).toDouble().pow(2)) + abs((y - this.y).toDouble().pow(2)))
fun Point.distanceFrom(x: Float, y: Float) = sqrt(abs((x - this.x).pow(2)) + abs((y - this.y).pow(2)))

fun PointF.angleTo(other: PointF): Float {
    val x = x - other.x
    val y = y - other.y
    return atan2(y, x)
}

/**
 * The result lies in 0..180: 350 and 10 differ by 340, reported as 20.
 */
fun angleDifferenceDegrees(alpha: Float, beta: Float): Float {
    val pi360 = 360f
    val phi = abs(beta - alpha) % pi360
    return if (phi > pi360 * 0.5f) {
        pi360 - phi
    } else {
        phi
    }
}

/**
 * Shifting by halfArc − to maps from to −halfArc, to to halfArc and the arc's middle to 0 before
 * signedAngle. Values outside that range snap to 0 or 1, whichever end is nearer by
 * angleDifferenceDegrees. All other values scale linearly from leftEnd (0) to halfArc (1).
 */
fun Float.asProgressAngle(from: Float, to: Float): Float {
    val halfArc = (to - from) / 2f
    val leftEnd = -halfArc
    val value = ((this + (halfArc - to)).signedAngle())

    val useLeftEnd = angleDifferenceDegrees(value, leftEnd) < angleDifferenceDegrees(value, halfArc)

    return when {
        useLeftEnd && !value.within(leftEnd..halfArc)  -> 0f
        !useLeftEnd && !value.within(leftEnd..halfArc) -> 1f
        else                                          -> ((value - leftEnd) / (halfArc - leftEnd)).bounded(0f, 1f)
    }
}

fun Float.checkedDegrees(): Float {
    return (this + 360000) % 360f
}
