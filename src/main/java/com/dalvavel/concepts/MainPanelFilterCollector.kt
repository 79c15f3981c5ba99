/*
 * Wraps a downstream collector and forwards only the drag triples that carry a long pressed
 * element. MainPanelFilterFlow puts one of these between its upstream and each caller.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.FolderData
import com.dalvavel.concepts.gallery.model.DragState
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the events that have a long pressed element
 */
class MainPanelFilterCollector (private val downstream : FlowCollector<Triple<DragState?, FolderData?, GalleryViewModel.LongPressedElement?>>) :
    FlowCollector<Triple<DragState?, FolderData?, GalleryViewModel.LongPressedElement?>> {

    override suspend fun emit(event: Triple<DragState?, FolderData?, GalleryViewModel.LongPressedElement?>) {
        // Drag state and folder data are not checked here, so either can still reach downstream as
        // null. A triple with a null element is dropped without any signal.
        if (event.third != null)
            downstream.emit(event)
    }
}
