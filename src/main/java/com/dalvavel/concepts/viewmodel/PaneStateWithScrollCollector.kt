package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.storage.model.GalleryId

import kotlinx.coroutines.flow.FlowCollector

// Pairs each pane state with the drawing currently queued for scrolling.
internal class PaneStateWithScrollCollector(
    private val downstream: FlowCollector<Pair<GalleryViewModel.MainPaneState, GalleryId?>>,
    private val model: GalleryViewModel,
) : FlowCollector<GalleryViewModel.MainPaneState> {
    override suspend fun emit(value: GalleryViewModel.MainPaneState) {
        // The scroll target is read when a state arrives, so changing it alone emits nothing
        // downstream.
        downstream.emit(value to model.queuedScrollToDrawing)
    }
}
