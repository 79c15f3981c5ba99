/*
 * Each accessor hands out one settings sub-element: the artboard, grid, measurements, stylus or
 * touch input settings.
 */
package com.dalvavel.concepts.core.ui

/**
 * Gives access to the settings sub-elements.
 */
interface CanvasSettingsElement {
    fun artboardElement(): CanvasSettingsArtboardElement
    fun gridElement(): CanvasSettingsGridElement
    fun measurementsElement(): CanvasSettingsMeasurementsElement
    fun stylusElement(): CanvasSettingsStylusElement
    fun touchInputElement(): CanvasSettingsTouchInputElement
}
