/*
 * Auxiliary-button action: a kind plus optional thickness, opacity and smoothness sliders, each
 * null by default.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.AuxiliaryButtonActionKind

data class CanvasSettingsStylusElementAuxiliaryAction(
	val kind: AuxiliaryButtonActionKind,
	val thickness: SliderValue? = null,
	val opacity: SliderValue? = null,
	val smoothness: SliderValue? = null
)
