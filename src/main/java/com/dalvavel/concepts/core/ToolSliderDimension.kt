/*
 * Names the three tool slider dimensions, each paired with a fixed integer value.
 */
package com.dalvavel.concepts.core

enum class ToolSliderDimension(val value: Int) {
    Thickness(0),
    Opacity(1),
    Smoothness(2)
}
