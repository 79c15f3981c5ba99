/*
 * Lists the tool pop-up options, whose integer codes run in order from 0 for Back through 10 for
 * IgnoreAlpha.
 */
package com.dalvavel.concepts.core.ui

enum class ToolPopUpOption(val value: Int) {
    Back(0),
    RotationMode(1),
    ScalingMode(2),
    SetScale(3),
    Filters(4),
    PickerMode(5),
    IncludePartialItems(6),
    IncludeLockedItems(7),
    IncludeAllLayers(8),
    IncludeEraserStrokes(9),
    IgnoreAlpha(10)
}
