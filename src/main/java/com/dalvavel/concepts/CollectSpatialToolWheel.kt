/*
 * Pairs the spatial tool wheel's color-wheel-open flag with the selected brush option and hands
 * each settled pair to SpatialToolWheelCollector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.toolwheel.view.SpatialToolWheelView

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce

internal suspend fun CanvasFragment.collectSpatialToolWheel(
    spatialToolWheel: SpatialToolWheelView,
    xrFeature: XRFeature,
) {
    // combine emits only once both flows have a value, and then again on each change to either
    // flow; debounce(50) drops any pair replaced within 50 ms.
    spatialToolWheel.colorWheelOpenFlow.combine(controlsViewModel.toolControlsState.selectedBrushOption) { value1, value2 ->
        Pair(value1, value2)
    }.debounce(50)
        .collect(SpatialToolWheelCollector(spatialToolWheel = spatialToolWheel, xrFeature = xrFeature))
}
