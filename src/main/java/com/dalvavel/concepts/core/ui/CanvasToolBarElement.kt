/*
 * Sets out the contract for the canvas tool bar, which is built from slots. Callers read state(),
 * activate slots or bookmarks, add or replace tools, and edit one tool dimension at a time through
 * a slider position or a color. Listener.onStateChanged carries no data, so a listener calls
 * state() again to see what changed.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ToolDimension
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolValue
import com.dalvavel.concepts.core.Vector

interface CanvasToolBarElement {
    interface Listener {
        fun onStateChanged()
    }

    val isValid: Boolean
    fun state(): CanvasToolBarElementState

    @Suppress("unused")
    fun activateBookmark(dimension: ToolDimension, index: Int, text: String?): Boolean
    fun activateSlot(index: Int)
    fun beginEdit(dimension: ToolDimension): Boolean
    fun endEdit()
    fun cancelEdit()
    fun setEditSliderPosition(position: Float)
    fun setEditColor(color: Int)
    fun canAddNewSlot(): Boolean
    fun canEditActiveSlot(): Boolean
    fun addTool(tool: ToolIdentifier)
    fun replaceTool(tool: ToolIdentifier)
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun invalidate()
    fun setPreviewCenter(center: Vector?)
    fun asString(value: ToolValue, addUnit: Boolean): String
}
