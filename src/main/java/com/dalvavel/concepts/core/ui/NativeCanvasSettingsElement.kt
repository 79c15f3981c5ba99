/*
 * Gives access to the sub-elements of the canvas settings (artboard, grid, measurements, stylus
 * and touch input). Each getter runs a native call through callNative and returns the object it
 * creates or looks up, typed as that sub-element's interface. No references are cached, so every
 * call goes to native code.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

class NativeCanvasSettingsElement : NativeObject(), CanvasSettingsElement {
    /**
     * Whether repeated calls return the same instance is decided natively; callers should not
     * assume identity.
     */
    override fun artboardElement(): CanvasSettingsArtboardElement = callNative {
        it.artboardElementImpl()
    }

    override fun gridElement(): CanvasSettingsGridElement = callNative {
        it.gridElementImpl()
    }

    override fun measurementsElement(): CanvasSettingsMeasurementsElement = callNative {
        it.measurementsElementImpl()
    }

    override fun stylusElement(): CanvasSettingsStylusElement = callNative {
        it.stylusElementImpl()
    }

    override fun touchInputElement(): CanvasSettingsTouchInputElement = callNative {
        it.touchInputElementImpl()
    }

    private external fun artboardElementImpl(): CanvasSettingsArtboardElement

    private external fun gridElementImpl(): CanvasSettingsGridElement

    private external fun measurementsElementImpl(): CanvasSettingsMeasurementsElement

    private external fun stylusElementImpl(): CanvasSettingsStylusElement

    private external fun touchInputElementImpl(): CanvasSettingsTouchInputElement
}
