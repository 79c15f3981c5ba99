package com.dalvavel.concepts.core

/**
 * Interface for getting notified whenever undo information changes.
 */
interface CanvasUndoListener {
    /**
     * Called whenever UndoState has been updated.
     */
    fun onUndoStateChanged()
}
