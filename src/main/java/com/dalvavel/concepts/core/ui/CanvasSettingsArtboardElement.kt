/*
 * Callers read artboard settings through state(), get display names for presets and the screen,
 * and resize by preset, custom-preset index, screen, orientation flip or a single axis.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ArtboardPreset
import com.dalvavel.concepts.core.MeasurementAxis

interface CanvasSettingsArtboardElement {

    val isValid: Boolean
    fun invalidate()

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    fun state(): CanvasSettingsArtboardElementState

    fun name(preset: ArtboardPreset): String
    fun screenName(): String

    fun flipOrientation()
    fun setToPreset(preset: ArtboardPreset)
    fun setToCustomPreset(index: Int)
    fun setToScreen()
    /**
     * The new size for one axis is passed as a String, not a number.
     */
    fun setDimension(axis: MeasurementAxis, value: String)

    interface Listener {
        fun onStateChanged()
    }
}
