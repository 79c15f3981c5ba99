package com.dalvavel.concepts.core

/**
 * A tool slider value in the engine's own units; CanvasToolBarElement.asString formats it for display.
 */
data class ToolValue(
    val dimension: ToolDimension,
    val value: Float
)
