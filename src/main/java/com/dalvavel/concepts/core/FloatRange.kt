/*
 * Pairs a float minimum and maximum, with value equality.
 */
package com.dalvavel.concepts.core

data class FloatRange(
    val min: Float,
    val max: Float
)
