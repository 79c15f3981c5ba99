/*
 * Snapshot returned by state(), bundling the drawing scale, the unit, format and precision
 * options, and one flag per misc option.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.MeasurementDisplayFormatOption
import com.dalvavel.concepts.core.MeasurementDisplayPrecisionOption
import com.dalvavel.concepts.core.MeasurementDisplayUnitsOption
import com.dalvavel.concepts.core.MeasurementDrawingScale
import com.dalvavel.concepts.core.MeasurementMiscOption
import java.util.EnumMap

data class CanvasSettingsMeasurementsElementState(
	val drawingScale: MeasurementDrawingScale,
	val displayUnits: MeasurementDisplayUnitsOption,
	val displayFormat: MeasurementDisplayFormatOption,
	val displayPrecision: MeasurementDisplayPrecisionOption,
	val miscOptions: EnumMap<MeasurementMiscOption, Boolean>
)
