/*
 * Defines what a tool view provides: showing the active color, tool slots, undo/redo availability
 * and theme colors, running wheel interactions through toolWheelInteraction, and reporting its
 * angle toward screen center.
 */
package com.dalvavel.concepts.toolwheel

import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.toolwheel.view.ToolBarSlotStateUI

interface ToolView {
    fun setActiveColor(color: Int)

    fun toolWheelInteraction(action: () -> Unit)

    fun angleToCenterOfScreen(containerWidth: Int, containerHeight: Int): Float

    fun updateToolSlots(toolSlots: List<ToolBarSlotStateUI>, activeIndex: Int?)

    fun setUndoRedoState(canUndo: Boolean, canRedo: Boolean)

    fun setThemeColors(
        tintColors: TintColors,
        useLightText: Boolean,
    )
}
