package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.model.DragState
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the events whose long pressed element is a side panel folder
 */
class SidePanelFilterCollector (private val downstream : FlowCollector<Pair<DragState?, GalleryViewModel.LongPressedElement?>>) :
    FlowCollector<Pair<DragState?, GalleryViewModel.LongPressedElement?>> {

    override suspend fun emit(event: Pair<DragState?, GalleryViewModel.LongPressedElement?>) {
        // The is check is false for null, so events with no element or another element kind are
        // dropped.
        if (event.second is GalleryViewModel.LongPressedElement.SidePanelFolder)
            downstream.emit(event)
    }
}
