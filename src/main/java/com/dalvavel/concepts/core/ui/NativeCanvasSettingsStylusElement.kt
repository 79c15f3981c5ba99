/*
 * Routes each method of CanvasSettingsStylusElement through callNative to a matching private
 * external Impl function, passing its arguments on unchanged. No Kotlin state is kept, so listener
 * handling, the current state and every eraser, auxiliary button, slider and toggle setting exist
 * only in native code.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.AuxiliaryButtonActionKind
import com.dalvavel.concepts.core.AuxiliaryButtonKind
import com.dalvavel.concepts.core.EraserActionKind
import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

internal class NativeCanvasSettingsStylusElement : NativeObject(), CanvasSettingsStylusElement {

    override fun addListener(listener: CanvasSettingsStylusElement.Listener) = callNative { addListenerImpl(listener) }
    override fun removeListener(listener: CanvasSettingsStylusElement.Listener) = callNative { removeListenerImpl(listener) }
    override fun state() = callNative { stateImpl() }

    override fun setEraserActionKind(kind: EraserActionKind) = callNative { setEraserActionKindImpl(kind) }
    /**
     * Both the button and the action are passed together, so each button's action is set on its
     * own without touching the others.
     */
    override fun setAuxiliaryActionKind(buttonKind: AuxiliaryButtonKind, kind: AuxiliaryButtonActionKind) = callNative { setAuxiliaryActionKindImpl(buttonKind, kind) }

    /**
     * The Float position is not clamped or checked here, so any range rule on it, including NaN or
     * out-of-range values, is enforced only natively.
     */
    override fun setSliderPosition(slider: CanvasSettingsStylusElementSlider, position: Float) = callNative { setSliderPositionImpl(slider, position) }
    override fun toggle(toggle: CanvasSettingsStylusElementToggle) = callNative { toggleImpl(toggle) }

    /**
     * The order of these declarations does not matter to JNI, but their names and signatures must
     * match the native symbols exactly.
     */
    private external fun addListenerImpl(listener: CanvasSettingsStylusElement.Listener)
    private external fun removeListenerImpl(listener: CanvasSettingsStylusElement.Listener)
    private external fun stateImpl(): CanvasSettingsStylusElementState

    private external fun setAuxiliaryActionKindImpl(buttonKind: AuxiliaryButtonKind, kind: AuxiliaryButtonActionKind)
    private external fun setEraserActionKindImpl(kind: EraserActionKind)

    private external fun setSliderPositionImpl(slider: CanvasSettingsStylusElementSlider, position: Float)
    private external fun toggleImpl(toggle: CanvasSettingsStylusElementToggle)
}
