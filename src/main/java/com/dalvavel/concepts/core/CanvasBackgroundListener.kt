package com.dalvavel.concepts.core

/**
 * Callback function for the Canvas Controller to tell the UI things.
 */
interface CanvasBackgroundListener {

    /**
     * Called whenever the background has been updated.
     */
    fun onBackgroundChanged()
}
