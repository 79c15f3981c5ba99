package com.dalvavel.concepts.core

/**
 * GPU vendor, model and driver come back as plain Strings. Read state again after
 * onRendererStateChanged, since that callback passes no arguments.
 */
interface CanvasRendererController {
    /** Whether this controller is ready / needed in this context. */
    val isValid: Boolean
    /** Gets current state of the renderer. */
    val state: RendererState
    /** Whether the current GPU driver is outdated. */
    val isGPUDriverOutdated: Boolean
    /** The current GPU vendor. */
    fun getGPUVendor(): String
    /** The current GPU model. */
    fun getGPUModel(): String
    /** The current GPU driver. */
    fun getGPUDriver(): String
    /** The current render diagnostic settings of the renderer. */
    fun getSettings(): AppRenderSettings
    /** Enables low latency mode. */
    fun setLowLatencyModeEnabled(enabled: Boolean)

    /** Signals that controller state is now invalid (like pointers / IDs tracked by the UI)  */
    fun invalidate()

    /** Adds a listener to this renderer controller [listener]. */
    fun addListener(listener: CanvasRendererListener)
    /** Remove a listener from this renderer controller [listener]. */
    fun removeListener(listener: CanvasRendererListener)
}
