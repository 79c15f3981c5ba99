package com.dalvavel.concepts.core

/**
 * This is a simple controller for changing the background of the canvas.
 *
 */
interface CanvasBackgroundController {

    /** Whether this controller type is ready / needed on the canvas. */
    val isValid: Boolean
    /** Current background type being displayed by the renderer. */
    fun type(): BackgroundType
    /** Current custom background color being displayed by the renderer. */
    fun customColor(): Int
    /** Current color that best represents the background for the given settings. Provided for UI rendering. */
    fun color(): Int
    /** Returns true if the current color returned from [color] is dark. Provided for UI rendering. */
    fun isDark(): Boolean
    /** Generates an human-friendly name for this background type. */
    fun name(type: BackgroundType): String

    /** Changes the background for this renderer. */
    fun setType(type: BackgroundType)
    /** Changes the custom background color for this renderer. */
    fun setCustomColor(customColor: Int)

    /** Signals that controller state is now invalid (like pointers / IDs tracked by the UI)  */
    fun invalidate()

    /** Adds a listener to this background controller [listener]. */
    fun addListener(listener: CanvasBackgroundListener)
    /** Remove a background listener from this renderer controller [listener]. */
    fun removeListener(listener: CanvasBackgroundListener)
}
