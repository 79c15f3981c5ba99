package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.GridCategory
import com.dalvavel.concepts.core.GridPreset
import com.dalvavel.concepts.core.Orientation
import com.dalvavel.concepts.core.Size

/**
 * A UI element that edits the canvas grid. onStateChanged carries no data, so listeners must call
 * state() to read the new values. A dimension can be set either from typed text with setString or
 * from a slider with setSliderPosition. isValid() reports whether the element can currently be
 * used.
 */
interface CanvasSettingsGridElement {
    /**
     * Add a listener that will be sent onStateChanged() whenever the state of the element changes.
     */
    fun addListener(listener: Listener)

    /**
     * Removes a listener previously established by addListener().
     */
    fun removeListener(listener: Listener)

    /**
     * Return the name of a category of presets.
     */
    fun categoryName(category: GridCategory?): String

    /**
     * Return the name of a preset.
     */
    fun presetName(preset: GridPreset): String

    /**
     * Choose one of the presets.
     */
    fun setPreset(preset: GridPreset)

    /**
     * Choose one of the category menu items.
     */
    fun setCategory(category: GridCategory?)

    /**
     * Choose whether you want the color to be automatically selected or to be customized.
     */
    fun setColorKind(kind: CanvasSettingsGridElementColorKind)

    /**
     * Sets the custom color.
     */
    fun setCustomColor(customColor: Int)

    /**
     * A force redraw/reset command on the element.
     */
    fun invalidate()

    /**
     * Lets the user edit the vanishing points of the current grid.
     */
    fun editVanishingPoints()

    /**
     * This toggles the "constrain to artboard" option for the current grid.
     */
    fun toggleConstrainToArtboard()

    /**
     * Sets the current value of the given property from a string.
     */
    fun setString(dimension: CanvasSettingsGridElementDimension, string: String)

    /**
     * Sets the slider position of the given property.
     */
    fun setSliderPosition(dimension: CanvasSettingsGridElementDimension, position: Float)

    /**
     * Sets the current grid orientation.
     */
    fun setOrientation(orientation: Orientation)

    /**
     * Returns the current state of the element.
     */
    fun state(): CanvasSettingsGridElementState

    /**
     * Returns whether the element is currently valid.
     */
    val isValid: Boolean

    /**
     * Generate a preview image for the currently selected grid into the given buffer.
     */
    fun previewImage(size: Size, buffer: ByteArray): Boolean

    /**
     * Listener interface for state change events
     */
    interface Listener {
        /**
         * State of the element changed
         */
        fun onStateChanged()
    }
}
