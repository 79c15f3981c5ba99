/*
 * Holds the measure display text and an enabled flag that defaults to null.
 */
package com.dalvavel.concepts.core.ui

data class CanvasPrecisionMeasureElementState(
    val enabled: Boolean? = null,
    val string: String
)
