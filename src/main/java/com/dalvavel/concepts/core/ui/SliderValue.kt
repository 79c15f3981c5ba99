/*
 * Pairs a slider's display string with its float position.
 */
package com.dalvavel.concepts.core.ui

data class SliderValue (
    val string: String,
    val position: kotlin.Float
)
