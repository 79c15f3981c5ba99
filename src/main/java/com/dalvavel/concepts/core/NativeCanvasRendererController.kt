/*
 * Wraps the native canvas renderer: listener registration, render settings, low-latency mode,
 * renderer state and GPU vendor, model and driver strings all come from private external methods.
 * Every member goes through callNative except state, which uses callNativeFast.
 */
package com.dalvavel.concepts.core

class NativeCanvasRendererController : NativeObject(), CanvasRendererController {

    override fun addListener(listener: CanvasRendererListener) {
        callNative { addListenerImpl(listener) }
    }

    override fun removeListener(listener: CanvasRendererListener) {
        callNative { removeListenerImpl(listener) }
    }

    override fun getSettings() =
        callNative { getSettingsImpl() }

    override fun setLowLatencyModeEnabled(enabled: Boolean) {
        callNative { setLowLatencyModeEnabledImpl(enabled) }
    }

    /**
     * A getter with no backing field, so each read of state makes a new callNativeFast call to
     * getStateImpl; code that reads it repeatedly crosses into native code every time.
     */
    override val state get() =
        callNativeFast { getStateImpl() }

    override fun getGPUVendor() =
        callNative { getGPUVendorImpl() }

    override fun getGPUModel() =
        callNative { getGPUModelImpl() }

    override fun getGPUDriver() =
        callNative { getGPUDriverImpl() }

    /**
     * Also recomputed on every read, but through callNative rather than callNativeFast.
     */
    override val isGPUDriverOutdated get() =
        callNative { isGPUDriverOutdatedImpl() }

    // === Kotlin privates

    private external fun getSettingsImpl(): AppRenderSettings

    private external fun getStateImpl(): RendererState

    private external fun addListenerImpl(listener: CanvasRendererListener)
    private external fun removeListenerImpl(listener: CanvasRendererListener)

    private external fun setLowLatencyModeEnabledImpl(enabled: Boolean)

    private external fun getGPUVendorImpl(): String

    private external fun getGPUModelImpl(): String

    private external fun getGPUDriverImpl(): String

    private external fun isGPUDriverOutdatedImpl(): Boolean
}
