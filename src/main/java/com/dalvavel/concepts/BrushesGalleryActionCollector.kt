/*
 * Forwards each brushes gallery overlay action to the fragment's UI controller, skipped when that
 * is null, and then always marks it consumed on the brushes overlay.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.brushes.BrushesGalleryOverlay

import kotlinx.coroutines.flow.FlowCollector

class BrushesGalleryActionCollector(private val fragment: CanvasFragment): FlowCollector<BrushesGalleryOverlay.Action> {
    override suspend fun emit(value: BrushesGalleryOverlay.Action) {
        fragment.uiController?.handleBrushesGalleryOverlayAction(value)
        fragment.brushesOverlay.consumeAction(value)
    }
}
