/*
 * Applies each emitted brush choice to the spatial tool wheel, then has the XR feature resize the
 * wheel for that brush and drawing flag.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.toolwheel.view.SpatialToolWheelView

import kotlinx.coroutines.flow.FlowCollector

class SpatialToolWheelBrushCollector(
    private val spatialToolWheel: SpatialToolWheelView,
    private val xrFeature: XRFeature,
) : FlowCollector<Pair<Boolean, BrushOption>> {
    override suspend fun emit(value: Pair<Boolean, BrushOption>) {
        // The first element feeds currentSessionDrawing and the second is the selected brush.
        val (drawing, brush) = value
        spatialToolWheel.brushOption(brush)
        xrFeature.resizeToolWheel(
            currentSessionDrawing = drawing,
            brush = brush,
        )
    }
}
