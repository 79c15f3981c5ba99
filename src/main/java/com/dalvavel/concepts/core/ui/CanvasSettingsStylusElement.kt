/*
 * Contract for the stylus settings panel. Sliders take a float position, toggles are addressed by
 * toggle value, and eraser and auxiliary-button actions are set by kind. Listeners get an
 * argument-free callback and must re-read state().
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.AuxiliaryButtonActionKind
import com.dalvavel.concepts.core.AuxiliaryButtonKind
import com.dalvavel.concepts.core.EraserActionKind

interface CanvasSettingsStylusElement {
	val isValid: Boolean
	fun invalidate()
	fun addListener(listener: Listener)
	fun removeListener(listener: Listener)
	fun state(): CanvasSettingsStylusElementState
	fun setSliderPosition(slider: CanvasSettingsStylusElementSlider, position: Float)
	fun toggle(toggle: CanvasSettingsStylusElementToggle)
	fun setEraserActionKind(kind: EraserActionKind)
	fun setAuxiliaryActionKind(buttonKind: AuxiliaryButtonKind, kind: AuxiliaryButtonActionKind)

	interface Listener {
		fun onStateChanged()
	}
}
