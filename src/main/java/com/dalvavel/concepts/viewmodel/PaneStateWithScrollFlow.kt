/*
 * Pairs each upstream pane state with the view model's queued scroll-to-drawing id, read at
 * emission time, so changing that id alone emits nothing.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.storage.model.GalleryId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PaneStateWithScrollFlow(
    private val upstream: Flow<GalleryViewModel.MainPaneState>,
    private val model: GalleryViewModel
) : Flow<Pair<GalleryViewModel.MainPaneState, GalleryId?>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<GalleryViewModel.MainPaneState, GalleryId?>>
    ) {
        upstream.collect(PaneStateWithScrollCollector(collector, model))
    }
}
