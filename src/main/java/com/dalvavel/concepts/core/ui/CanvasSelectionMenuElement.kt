/*
 * Callers read the selection menu through state(), fire actions through triggerAction, and
 * subscribe for menu state changes.
 */
package com.dalvavel.concepts.core.ui

interface CanvasSelectionMenuElement {

    val isValid: Boolean
    fun invalidate()

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    interface Listener {
        fun onSelectionMenuStateChanged()
    }

    fun state(): CanvasSelectionMenuElementState
    fun triggerAction(action: SelectionMenuAction)
}
