/*
 * Actions that a stylus button can be bound to, each with an integer code from 0 to 21, where
 * NoAction is 0 and every value is distinct.
 */
package com.dalvavel.concepts.core

enum class StylusButtonAction(val value: Int)
{
    NoAction(0),
    Undo(1),
    Redo(2),
    AdjustLastStroke(3),
    ToggleLayers(4),
    ToggleColorWheel(5),
    ConfigureActiveTool(6),
    ToggleObjects(7),
    ToggleSoftEraser(8),
    ColorPicker(9),
    PreviousTool(10),
    ToggleInterface(11),
    ToggleSelection(12),
    ToggleNudge(13),
    TogglePan(14),
    ToggleHardEraser(15),
    Toggle100Smoothing(16),
    ToggleSlice(17),
    ToggleSnap(18),
    ToggleRotate(19),
    ToggleZoom(20),
    ShowToolWheelAtStylus(21)
}
