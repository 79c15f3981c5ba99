/*
 * Maps slot states to UI models in array order, formatting each thickness through the toolbar
 * element.
 */
package com.dalvavel.concepts.toolwheel.view

import com.dalvavel.concepts.core.ToolSlotState
import com.dalvavel.concepts.core.ui.CanvasToolBarElement

fun Array<ToolSlotState>.toUI(toolBarElement: CanvasToolBarElement): List<ToolBarSlotStateUI> {
    return map { slotState ->
        val thickness = slotState.thickness
        // The display string is empty when the thickness is null or asString returns null.
        val displayValue = if (thickness != null ) toolBarElement.asString(thickness, false) ?: "" else ""
        ToolBarSlotStateUI(slotState, displayValue)
    }
}
