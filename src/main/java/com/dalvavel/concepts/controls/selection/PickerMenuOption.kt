/*
 * Defines nine fixed options, and their declaration order sets each constant's ordinal.
 */
package com.dalvavel.concepts.controls.selection

enum class PickerMenuOption {
    Mode,
    PartialComplete,
    IncludeLocked,
    Layers,
    Rotate,
    Scale,
    Alpha,
    Filters,
    Back
}
