/*
 * Identifies each on/off stylus option by an integer code from 0 to 5.
 */
package com.dalvavel.concepts.core.ui

enum class CanvasSettingsStylusElementToggle(val value: Int) {
    Pressure(0),
    Tilt(1),
    BarrelRoll(2),
    TapAndHold(3),
    ArtboardDrag(4),
    HoverPreviews(5),
}
