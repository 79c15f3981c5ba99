/*
 * Reads two measurement options from the element state's miscOptions map, casting each to a
 * nullable Boolean, so a missing key gives null rather than false.
 */
package com.dalvavel.concepts.utility

import com.dalvavel.concepts.core.MeasurementMiscOption
import com.dalvavel.concepts.core.ui.CanvasSettingsMeasurementsElementState

fun CanvasSettingsMeasurementsElementState.useScaleInStatusBar(): Boolean? =
    this.miscOptions[MeasurementMiscOption.ShowScaleInStatusBarForSelections] as Boolean?
fun CanvasSettingsMeasurementsElementState.swapMeasurementDirection(): Boolean? =
    this.miscOptions[MeasurementMiscOption.ShowStrokeLengthOnRightSideWhileDrawing] as Boolean?
