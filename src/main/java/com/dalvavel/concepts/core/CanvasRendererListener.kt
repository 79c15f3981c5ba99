package com.dalvavel.concepts.core

/**
 * Interface for getting notified whenever the renderer state changes.
 */
interface CanvasRendererListener {
    /**
     * Called whenever the renderer has been updated.
     */
    fun onRendererStateChanged(): Unit
}
