/*
 * Connects the artboard settings interface to its native implementation: each override wraps one
 * external call in callNative and returns the result unchanged. Presets, the screen-sized option,
 * custom presets and typed dimensions all change artboard state in native code, which listeners
 * added here are told about. The class holds nothing itself, so every query reads fresh from
 * native code.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ArtboardPreset
import com.dalvavel.concepts.core.MeasurementAxis
import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

class NativeCanvasSettingsArtboardElement : NativeObject(), CanvasSettingsArtboardElement {
    override fun addListener(listener: CanvasSettingsArtboardElement.Listener) {
        callNative {
            it.addListenerImpl(listener)
        }
    }

    override fun removeListener(listener: CanvasSettingsArtboardElement.Listener) {
        callNative {
            it.removeListenerImpl(listener)
        }
    }

    override fun state(): CanvasSettingsArtboardElementState = callNative {
        it.stateImpl()
    }

    /**
     * The display name for a preset is produced natively; no string is built or stored here.
     */
    override fun name(preset: ArtboardPreset): String = callNative {
        it.nameImpl(preset)
    }

    override fun screenName(): String = callNative {
        it.screenNameImpl()
    }

    override fun setToPreset(preset: ArtboardPreset) {
        callNative {
            it.setToPresetImpl(preset)
        }
    }

    override fun setToScreen() {
        callNative {
            it.setToScreenImpl()
        }
    }

    /**
     * The index goes to native code unchecked, so any range limits apply only there.
     */
    override fun setToCustomPreset(index: Int) {
        callNative {
            it.setToCustomPresetImpl(index)
        }
    }

    /**
     * The value stays raw text here; native code parses it for the given axis and decides what to
     * do with text it cannot use.
     */
    override fun setDimension(axis: MeasurementAxis, value: String) {
        callNative {
            it.setDimensionImpl(axis, value)
        }
    }

    override fun flipOrientation() {
        callNative {
            it.flipOrientationImpl()
        }
    }

    /**
     * These external declarations must match the native implementations in name and types; the
     * alphabetical order has no effect on behaviour.
     */
    private external fun addListenerImpl(listener: CanvasSettingsArtboardElement.Listener)

    private external fun flipOrientationImpl()

    private external fun nameImpl(preset: ArtboardPreset): String

    private external fun removeListenerImpl(listener: CanvasSettingsArtboardElement.Listener)

    private external fun screenNameImpl(): String

    private external fun setDimensionImpl(axis: MeasurementAxis, value: String)

    private external fun setToCustomPresetImpl(index: Int)

    private external fun setToPresetImpl(preset: ArtboardPreset)

    private external fun setToScreenImpl()

    private external fun stateImpl(): CanvasSettingsArtboardElementState
}
