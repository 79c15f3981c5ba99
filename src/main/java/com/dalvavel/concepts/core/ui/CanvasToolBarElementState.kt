/*
 * Holds a snapshot of the canvas tool bar: the active tool, its property set, the selected slot
 * index and one state per slot. Equality and hashing are overridden so that two snapshots whose
 * slot arrays hold equal elements count as equal.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolPropertySet
import com.dalvavel.concepts.core.ToolSlotState

data class CanvasToolBarElementState constructor(
    val activeTool: ToolIdentifier? = null,
    val activeProperties: ToolPropertySet,
    val activeSlotIndex: Int? = null,
    val slotStates: Array<ToolSlotState>,
) {
    // Slot states are compared by content rather than by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CanvasToolBarElementState

        if (activeTool != other.activeTool) return false
        if (activeProperties != other.activeProperties) return false
        if (activeSlotIndex != other.activeSlotIndex) return false
        if (!slotStates.contentEquals(other.slotStates)) return false

        return true
    }

    override fun hashCode(): Int {
        // A null tool or slot index contributes 0, and each later field is folded in by
        // multiplying by 31, so the hash agrees with equals.
        var result = activeTool?.hashCode() ?: 0
        result = 31 * result + activeProperties.hashCode()
        result = 31 * result + (activeSlotIndex?.hashCode() ?: 0)
        result = 31 * result + slotStates.contentHashCode()
        return result
    }
}
