/*
 * Lists the actions a multi-finger tap can trigger, each with an integer code.
 */
package com.dalvavel.concepts.core.ui

enum class CanvasSettingsTouchInputElementMultiTapOption(val value: Int) {
    Undo(0),
    TogglePrecisionGuide(1),
    AdjustLastStroke(2),
    ToggleColorWheel(3),
    ConfigureActiveTool(4),
    ToggleLayers(5),
    Redo(6),
    ToggleInterface(7),
    ToggleObjects(8),
    ToggleCanvasRotation(9),
    ToggleCanvasZoom(10),
    /**
     * DoNothing sits at 11 rather than at either end, yet each code still equals its ordinal.
     */
    DoNothing(11),
    ToggleScreenRecording(12),
    SelectAll(13),
}
