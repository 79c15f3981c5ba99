/*
 * Sets out the contract for the canvas status bar. Callers read its state through state() and
 * change it through presets, locks, resets and edits. Registered listeners hear of state changes
 * and of edits beginning and ending for a dimension.
 */
package com.dalvavel.concepts.core.ui

interface CanvasStatusBarElement {
    interface Listener {
        fun onStateChanged()
        fun onEditBegan(dimension: StatusBarDimension, isInlineEdit: Boolean)
        fun onEditEnded(dimension: StatusBarDimension, isInlineEdit: Boolean)
    }

    val isValid: Boolean
    fun state(): CanvasStatusBarElementState

    fun activatePreset(group: StatusBarGroup, presetIndex: Int, newValue: String?): Boolean

    fun setLocked(dimension: StatusBarDimension, locked: Boolean)
    fun reset(dimension: StatusBarDimension): Boolean
    fun asString(value: StatusBarValue, isInline: Boolean): String

    /**
     * The dimension and inline flag given here are the same pair that Listener.onEditBegan and
     * onEditEnded report; updateEdit, endEdit and cancelEdit take no dimension of their own.
     */
    fun beginEdit(dimension: StatusBarDimension, isInlineEdit: Boolean): Boolean
    fun cancelEdit()
    fun updateEdit(value: String): Boolean
    fun endEdit()

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun invalidate()
    fun setRatioPreserved(dimensionPair: StatusBarDimensionPair, ratioPreserved: Boolean)
}
