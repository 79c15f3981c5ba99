package com.dalvavel.concepts.core

/**
 * UndoState is fetched, not held, so read state again after onUndoStateChanged, whose callback
 * passes no data.
 */
interface CanvasUndoController {
    /** Whether this controller is ready / needed in this context. */
    val isValid: Boolean
    /** Gets current state of the undo system. */
    val state: UndoState
    /** Undoes the last operation. */
    fun undo(): Unit
    /** Redoes the last operation. */
    fun redo(): Unit

    /**
     * Signals that an invalidation of controller state occurred (pointers no longer valid) and the controller must be
     * re-obtained.
     */
    fun invalidate()

    /** Adds a listener for this controller [listener]. */
    fun addListener(listener: CanvasUndoListener)
    /** Remove a listener for this controller [listener]. */
    fun removeListener(listener: CanvasUndoListener)
}
