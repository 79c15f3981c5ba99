package com.dalvavel.concepts.core

/**
 * The CanvasGridListener is a read-only API for getting updates when the grid state of
 * the canvas changes.
 *
 */
interface CanvasGridListener {
    /**
     * Called whenever any properties of the grid change. This does not include the values of the
     * horizon line and horizon shape pads.
     */
    fun onGridSettingsChanged()

    /**
     * Called whenever the horizon shape pad and/or horizon line pad are moved.
     */
    fun onGridHorizonChanged()

    /**
     * Called whenever the grid layer toggles visibility.
     */
    fun onGridLayerActiveChanged()
}
