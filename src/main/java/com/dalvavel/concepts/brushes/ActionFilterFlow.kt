package com.dalvavel.concepts.brushes

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Action Filter Flow
 *
 * This flow filters the [BrushesGalleryOverlay.Action] coming from
 * the upstream, returning to the downstream only those that are **NOT**
 * [BrushesGalleryOverlay.Action.None]
 */
class ActionFilterFlow(
    private val upstream: Flow<BrushesGalleryOverlay.Action>
) : Flow<BrushesGalleryOverlay.Action> {
    override suspend fun collect(
        collector: FlowCollector<BrushesGalleryOverlay.Action>
    ) {
        // Each collect wraps its own collector. With the overlay's StateFlow as upstream this
        // never returns, so cancel the collecting coroutine to stop.
        upstream.collect(ActionFilterCollector(collector))
    }
}
