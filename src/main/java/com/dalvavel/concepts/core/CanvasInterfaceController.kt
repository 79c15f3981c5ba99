package com.dalvavel.concepts.core

/**
 * Interface for communication between the canvas model layer and the UI.
 */
interface CanvasInterfaceController {
    /** Whether this controller is ready / needed in this context. */
    val isValid: Boolean
    /** Adds a listener to this controller [listener]. */
    fun addListener(listener: CanvasInterfaceListener)
    /** Remove a listener from this controller [listener]. */
    fun removeListener(listener: CanvasInterfaceListener)

    /**
     * Takes a Toast like those delivered to CanvasInterfaceListener.onToastTriggered.
     */
    fun performToastAction(toast: Toast)

    /**
     * Signals that controller state is now invalid (like pointers / IDs tracked by the UI)
     */
    fun invalidate(): Unit
}
