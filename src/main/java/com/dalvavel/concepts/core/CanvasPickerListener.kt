package com.dalvavel.concepts.core

/**
 * Interface for getting notified whenever the picker state changes.
 */
interface CanvasPickerListener {
    /**
     * Called whenever the picker has been updated.
     */
    fun onPickerStateChanged(): Unit
}
