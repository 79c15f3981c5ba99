/*
 * Forwards every method of CanvasSettingsTouchInputElement, inside a callNative block, to a
 * private external Impl function with the same arguments. The class keeps no fields, so registered
 * listeners, the state returned by state() and all finger, long-press, multi-tap, slider and
 * toggle settings live on the native side. Kotlin adds no validation.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.FingerActionKind
import com.dalvavel.concepts.core.LongPressBehavior
import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

internal class NativeCanvasSettingsTouchInputElement : NativeObject(), CanvasSettingsTouchInputElement {

    override fun addListener(listener: CanvasSettingsTouchInputElement.Listener) = callNative { addListenerImpl(listener) }
    override fun removeListener(listener: CanvasSettingsTouchInputElement.Listener) = callNative { removeListenerImpl(listener) }
    override fun state() = callNative { stateImpl() }

    override fun setFingerActionKind(kind: FingerActionKind) = callNative { setFingerActionKindImpl(kind) }
    /**
     * The public name says tap and hold while the parameter type is LongPressBehavior, so a search
     * for either term must cover both.
     */
    override fun setTapAndHoldBehavior(longPressBehavior: LongPressBehavior) = callNative { setTapAndHoldBehaviorImpl(longPressBehavior) }

    /**
     * The multi-tap kind picks which gesture is being configured and the option is the value given
     * to it, so one call changes a single pairing.
     */
    override fun setMultiTapOption(kind: CanvasSettingsTouchInputElementMultiTapKind, option: CanvasSettingsTouchInputElementMultiTapOption) = callNative { setMultiTapOptionImpl(kind, option) }

    /**
     * The position goes through unchecked, so any range it must stay in is kept only by native
     * code.
     */
    override fun setSliderPosition(slider: CanvasSettingsTouchInputElementSlider, position: Float) = callNative { setSliderPositionImpl(slider, position) }
    override fun toggle(toggle: CanvasSettingsTouchInputElementToggle) = callNative { toggleImpl(toggle) }

    /**
     * State is returned as a CanvasSettingsTouchInputElementState object built in native code, and
     * the Kotlin side keeps no copy of it.
     */
    private external fun addListenerImpl(listener: CanvasSettingsTouchInputElement.Listener)
    private external fun removeListenerImpl(listener: CanvasSettingsTouchInputElement.Listener)
    private external fun stateImpl(): CanvasSettingsTouchInputElementState

    private external fun setFingerActionKindImpl(kind: FingerActionKind)
    private external fun setTapAndHoldBehaviorImpl(longPressBehavior: LongPressBehavior)

    private external fun setMultiTapOptionImpl(kind: CanvasSettingsTouchInputElementMultiTapKind, option: CanvasSettingsTouchInputElementMultiTapOption)

    private external fun setSliderPositionImpl(slider: CanvasSettingsTouchInputElementSlider, position: Float)
    private external fun toggleImpl(toggle: CanvasSettingsTouchInputElementToggle)

}
