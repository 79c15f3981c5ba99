/*
 * Defines the contract for a touch input settings element. Callers read a state snapshot, change
 * it through the setters, and learn of changes through registered listeners.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.FingerActionKind
import com.dalvavel.concepts.core.LongPressBehavior

interface CanvasSettingsTouchInputElement {
    val isValid: Boolean
    fun state(): CanvasSettingsTouchInputElementState
    fun invalidate()
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    /**
     * The setters take the enums defined for multi-tap, slider and toggle codes.
     */
    fun setMultiTapOption(kind: CanvasSettingsTouchInputElementMultiTapKind, option: CanvasSettingsTouchInputElementMultiTapOption)
    fun setFingerActionKind(kind: FingerActionKind)
    fun setSliderPosition(slider: CanvasSettingsTouchInputElementSlider, position: Float)
    fun toggle(toggle: CanvasSettingsTouchInputElementToggle)
    fun setTapAndHoldBehavior(longPressBehavior: LongPressBehavior)

    /**
     * onStateChanged passes no data, so a listener must call state() to see what changed.
     */
    interface Listener {
        fun onStateChanged()
    }
}
