/*
 * Identifies each adjustable stylus slider by a fixed integer code.
 */
package com.dalvavel.concepts.core.ui

/**
 * Codes run from 0 to 10 without gaps, so each value equals the constant's ordinal.
 */
enum class CanvasSettingsStylusElementSlider(val value: Int) {
    PressureResponseMin(0),
    PressureResponseMax(1),
    SecondaryActionThickness(2),
    SecondaryActionOpacity(3),
    SecondaryActionSmoothness(4),
    TertiaryActionThickness(5),
    TertiaryActionOpacity(6),
    TertiaryActionSmoothness(7),
    EraserActionThickness(8),
    EraserActionOpacity(9),
    EraserActionSmoothness(10),
}
