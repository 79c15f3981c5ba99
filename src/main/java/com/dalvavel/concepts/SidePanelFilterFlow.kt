package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.model.DragState
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the events whose long pressed element is a side panel folder
 */
class SidePanelFilterFlow (private val upstream : Flow<Pair<DragState?, GalleryViewModel.LongPressedElement?>>) :
    Flow<Pair<DragState?, GalleryViewModel.LongPressedElement?>> {

    override suspend fun collect(collector: FlowCollector<Pair<DragState?, GalleryViewModel.LongPressedElement?>>) {
        // Every collect call collects upstream anew, so each collector gets its own filtered
        // stream.
        upstream.collect(SidePanelFilterCollector(collector))
    }
}
