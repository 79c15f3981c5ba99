/*
 * Names what a picked color is applied to, each with a fixed Int code.
 */
package com.dalvavel.concepts.core

enum class ColorPickerTarget(val value: Int) {
    ActiveTool(0),
    BackgroundColor(1),
    GridColor(2)
}
