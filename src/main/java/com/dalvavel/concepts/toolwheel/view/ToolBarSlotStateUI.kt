/*
 * Pairs a ToolSlotState with a formatted display string. Its colour, tool, thickness and
 * canBeActivated come straight from the wrapped state, and data-class equality compares both
 * values.
 */
package com.dalvavel.concepts.toolwheel.view

import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolSlotState
import com.dalvavel.concepts.core.ToolValue

data class ToolBarSlotStateUI(val toolBarSlotState: ToolSlotState, val displayValue: String) {
    val color: Int?
        get() = toolBarSlotState.color

    val tool: ToolIdentifier
        get() = toolBarSlotState.tool

    val thickness: ToolValue?
        get() = toolBarSlotState.thickness

    val canBeActivated: Boolean
        get() = toolBarSlotState.canBeActivated
}
