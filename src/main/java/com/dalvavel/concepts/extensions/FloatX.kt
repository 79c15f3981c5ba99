package com.dalvavel.concepts.extensions

import kotlin.math.roundToInt

/**
 * Return the progress (map from [-inf, +inf] to [0, 1]) that this value corresponds to from a given range.
 */
fun Float.asProgress(from: Int, to: Int): Float {
    // Example: 5 in 0..10 gives 0.5, and 15 clamps to 1.
    return ((this - from) / (to - from)).bounded(0f, 1f)
}

/**
 * Return the progress (map from [-inf, +inf] to [0, 1]) that this value corresponds to from a given range.
 */
fun Float.asProgress(from: Float, to: Float): Float {
    return ((this - from) / (to - from)).bounded(0f, 1f)
}

fun Float.asValue(range: ClosedRange<Float>): Float {
    return asValue(range.start, range.endInclusive)
}

fun Float.asProgress(range: ClosedRange<Float>): Float {
    return asProgress(range.start, range.endInclusive)
}

fun Float.bounded(from: Float, to: Float) = Math.max(from, Math.min(this, to))

fun Float.truncateWhenOver(limit: Float): Float {
    val round = this.roundToInt()
    return when {
        // Values at or above the limit round to the nearest whole number. With limit 10, 12.6
        // becomes 13.
        this < limit -> this
        else -> round.toFloat()
    }
}

fun Float.within(
    range: ClosedRange<Float>
) = this in range || (range.start >= this && range.endInclusive <= this)

fun Float.truncate(): Float = kotlin.math.truncate(this)

fun Float.round(decimalPlaces: Int): Float {
    var multiplier = 1.0f
    repeat(decimalPlaces) { multiplier *= 10 }
    // rint rounds ties to even. With 2 places, 1.2345 becomes 123.45, then 123, then 1.23.
    return Math.rint((this * multiplier).toDouble()).toFloat() / multiplier
}

/**
 * Return the value corresponding to this progress within a given range.
 */
fun Float.asValue(from: Float, to: Float): Float = from + (to - from) * this
