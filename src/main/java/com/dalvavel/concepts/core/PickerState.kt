/*
 * Holds optional color-picker and item-picker states; both default to null when omitted.
 */
package com.dalvavel.concepts.core

data class PickerState(
    val colorPickerState: ColorPickerState? = null,
    val itemPickerState: ItemPickerState? = null,
)
