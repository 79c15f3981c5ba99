/*
 * Declares a canvas tool pop-up that reports its state, triggers chosen options and tells
 * registered listeners when its state changes.
 */
package com.dalvavel.concepts.core.ui

interface CanvasToolPopUpElement {
    fun addListener(listener: CanvasToolPopUpElement.Listener)
    fun invalidate()
    val isValid: Boolean
    fun removeListener(listener: CanvasToolPopUpElement.Listener)
    fun state(): CanvasToolPopUpElementState
    fun triggerOption(option: ToolPopUpOption)

    interface Listener {
        fun onStateChanged()
    }
}
