/*
 * Holds the draw-and-hold activation time. The enabled flag defaults to null.
 */
package com.dalvavel.concepts.core.ui

data class CanvasSettingsTouchInputElementDrawAndHold(
    val enabled: Boolean? = null,
    val activationTime: SliderValue,
)
