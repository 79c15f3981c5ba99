package com.dalvavel.concepts.brushes

import kotlinx.coroutines.flow.FlowCollector

/**
 * Action Filter Collector
 *
 * This flow collector tunnels values emitted from the upstream
 * to the next downstream collector, filtering out [BrushesGalleryOverlay.Action.None]
 */
class ActionFilterCollector(
    private val collector: FlowCollector<BrushesGalleryOverlay.Action>
) : FlowCollector<BrushesGalleryOverlay.Action> {
    override suspend fun emit(value: BrushesGalleryOverlay.Action) {
        // None is the idle value of the StateFlow, so it never reaches downstream. Every other
        // action passes through in order.
        if (value != BrushesGalleryOverlay.Action.None) {
            collector.emit(value)
        }
    }
}
