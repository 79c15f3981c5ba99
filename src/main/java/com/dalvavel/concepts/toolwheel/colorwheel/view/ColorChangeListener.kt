package com.dalvavel.concepts.toolwheel.colorwheel.view

/**
 * Implement me to monitor and react to color adjustments.
 */
interface ColorChangeListener {

    /**
     * Called whenever the color is adjusted.
     *
     * @param colorInt the new color
     * @param gestureEnded `true` when the interaction that changed the color has ended,
     * `false` otherwise.
     */
    fun onColorChanged(colorInt: Int, gestureEnded: Boolean)
}
