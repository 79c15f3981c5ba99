package com.dalvavel.concepts.core.ui

/**
 * Clients read state(), listen for changes, and invalidate once they drop the state.
 */
interface CanvasContextMenuElement {
    /**
     *  Notified when the element's state changes; call state() again to get the updated models.
     */
    interface Listener {
        fun onStateChanged()
    }

    /**
     * Clients of the state() method should invalidate to indicate that they no longer hold the
     * previous state.
     */
    fun invalidate(): Unit

    val isValid: Boolean

    fun addListener(listener: Listener): Unit

    fun removeListener(listener: Listener): Unit

    fun state(): CanvasContextMenuElementState

    /**
     * The current state's actions set lists which actions are currently valid.
     */
    fun triggerAction(action: ContextMenuAction): Unit
}
