/*
 * Receives each debounced pair of color-wheel-open flag and brush option. It sets the brush option
 * on the spatial tool wheel and passes both values to the XR feature to resize the wheel.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.toolwheel.view.SpatialToolWheelView

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class SpatialToolWheelCollector(
    private val spatialToolWheel: SpatialToolWheelView,
    private val xrFeature: XRFeature,
) : FlowCollector<Pair<Boolean, BrushOption>> {

    override suspend fun emit(value: Pair<Boolean, BrushOption>) {
        spatialToolWheel.brushOption(value.second)
        xrFeature.resizeToolWheel(value.first, value.second)
    }
}
