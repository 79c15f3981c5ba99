package com.dalvavel.concepts.core

/**
 * Callback function for the Canvas Controller to tell the UI things.
 */
interface CanvasArtboardListener {

    /** Called whenever something important has changed. */
    fun onStateChanged()
}
