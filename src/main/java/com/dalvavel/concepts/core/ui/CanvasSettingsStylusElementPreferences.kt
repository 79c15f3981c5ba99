/*
 * Stylus preferences, with one Boolean flag each for features such as pressure and tilt.
 */
package com.dalvavel.concepts.core.ui

data class CanvasSettingsStylusElementPreferences(
	val pressure: Boolean,
	val tilt: Boolean,
	val barrelRoll: Boolean,
	val tapAndHold: Boolean,
	val artboardDrag: Boolean,
	val hoverPreviews: Boolean
)
