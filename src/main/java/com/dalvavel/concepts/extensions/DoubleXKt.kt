/*
 * Formats doubles to a fixed number of decimals with half-even rounding: 2.5 at 0 decimals gives
 * "2".
 */
package com.dalvavel.concepts.extensions

import java.math.BigDecimal
import java.math.RoundingMode

fun Double.asString(decimals: Int): String = BigDecimal(this).setScale(decimals, RoundingMode.HALF_EVEN).toPlainString()
