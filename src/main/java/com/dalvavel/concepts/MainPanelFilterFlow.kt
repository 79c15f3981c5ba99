/*
 * A hand-built filtering flow. Collecting it collects the upstream through a
 * MainPanelFilterCollector wrapped around the caller's collector, so each triple without a long
 * pressed element is skipped.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.FolderData
import com.dalvavel.concepts.gallery.model.DragState
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the events that have a long pressed element
 */
class MainPanelFilterFlow (private val upstream : Flow<Triple<DragState?, FolderData?, GalleryViewModel.LongPressedElement?>>) :
    Flow<Triple<DragState?, FolderData?, GalleryViewModel.LongPressedElement?>> {

    override suspend fun collect(collector: FlowCollector<Triple<DragState?, FolderData?, GalleryViewModel.LongPressedElement?>>) {
        // Each collect call collects the upstream again with a fresh wrapper.
        upstream.collect(MainPanelFilterCollector(collector))
    }
}
