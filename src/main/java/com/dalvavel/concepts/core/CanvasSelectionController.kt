package com.dalvavel.concepts.core

/**
 * Reports only whether a selection exists; selection commands are in CanvasCommand.
 */
interface CanvasSelectionController {
    /** Whether this controller is ready / needed in this context. */
    val isValid: Boolean
    /** Returns true if there are selection items present. */
    fun hasItems(): Boolean

    /**
     * Signals that controller state is now invalid (like pointers / IDs tracked by the UI)
     */
    fun invalidate()
}
