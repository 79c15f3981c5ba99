/*
 * Snapshot of a color picker with its position, reference color and current color, plus an
 * optional target tool, color and thickness that all default to null.
 */
package com.dalvavel.concepts.core

data class ColorPickerState(
    val position: Vector,
    val referenceColor: Int,
    val currentColor: Int,
    val targetTool: ToolIdentifier? = null,
    val targetColor: Int? = null,
    val targetThickness: ToolValue? = null
)
