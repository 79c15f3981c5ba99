/*
 * Picker modes with explicit integer codes 0 through 2.
 */
package com.dalvavel.concepts.core

enum class PickerMode(val value: Int) {
    ColorPicker(0),
    ItemPicker(1),
    Lasso(2),
}
