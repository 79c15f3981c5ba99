/*
 * Eraser action: a kind plus optional thickness, opacity and smoothness sliders, each null by
 * default.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.EraserActionKind

data class CanvasSettingsStylusElementEraserAction(
	val kind: EraserActionKind,
	val thickness: SliderValue? = null,
	val opacity: SliderValue? = null,
	val smoothness: SliderValue? = null
)
