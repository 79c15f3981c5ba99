package com.dalvavel.concepts.core

/**
 * One tool bar slot. color and thickness are null when the tool has no such property.
 */
data class ToolSlotState(
    val tool: ToolIdentifier,
    val color: Int?,
    val thickness: ToolValue?,
    val canBeActivated: Boolean
)
