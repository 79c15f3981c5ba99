/*
 * Callers read quick-clear options through state(), fire one with triggerOption, and subscribe to
 * state-change notifications.
 */
package com.dalvavel.concepts.core.ui

interface CanvasQuickClearElement {

    val isValid: Boolean
    fun invalidate()

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    interface Listener {
        fun onStateChanged()
    }

    fun state(): CanvasQuickClearElementState
    fun triggerOption(option: QuickClearOption)
}
