/*
 * Contract for the measurements settings panel. Setters change the units, format, precision,
 * drawing scale, shortcut and misc options. Registered listeners are told through a callback that
 * takes no arguments, so they must call state() to read the result.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.MeasurementDisplayFormat
import com.dalvavel.concepts.core.MeasurementDisplayPrecision
import com.dalvavel.concepts.core.MeasurementDisplayUnits
import com.dalvavel.concepts.core.MeasurementDrawingScaleShortcut
import com.dalvavel.concepts.core.MeasurementDrawingScaleSpace
import com.dalvavel.concepts.core.MeasurementMiscOption

interface CanvasSettingsMeasurementsElement {
	val isValid: Boolean
	fun invalidate()
	fun addListener(listener: Listener)
	fun removeListener(listener: Listener)
	fun state(): CanvasSettingsMeasurementsElementState
	fun setDisplayUnits(units: MeasurementDisplayUnits)
	fun setDisplayFormat(format: MeasurementDisplayFormat)
	fun setDisplayPrecision(precision: MeasurementDisplayPrecision)
	/**
	 * The measurement arrives as a raw string, so parsing it is left to the implementation.
	 */
	fun setScale(space: MeasurementDrawingScaleSpace, measurement: String)
	fun activateShortcut(shortcut: MeasurementDrawingScaleShortcut)
	fun toggle(option: MeasurementMiscOption)

	interface Listener {
		fun onStateChanged()
	}
}
