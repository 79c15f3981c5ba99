/*
 * Integer clamping, zero-defaulting and unclamped progress mapping, plus a yearly-versus-monthly
 * discount. For example, yearly 96 against monthly 10 gives 1 - 96/120 = 0.2.
 */
package com.dalvavel.concepts.extensions

fun Int.bounded(
    from: Int,
    to: Int
) = Math.max(from, Math.min(this, to))

fun ifZero(defaultValue: Int, getValue: () -> Int?): Int {
    val value = getValue()
    return if (value != null && value != 0) value else defaultValue
}

fun Int.asProgress(from: Int, to: Int): Float =
    ((to - from)).let { max ->
        (this - from) / max.toFloat()
    }

/**
 * Calculates the discount (from 0 to 1) between annual and monthly priced
 */
fun calculateDiscount(yearlyPrice: Double, monthlyPrice: Double) =  1.0 - yearlyPrice / (monthlyPrice * 12)
