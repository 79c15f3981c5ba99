/*
 * Delivers each main panel drag event to the gallery view coordinator. Each event is a triple of
 * drag state, folder data and long pressed element.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.FolderData
import com.dalvavel.concepts.gallery.model.DragState
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands main panel drag state changes to the gallery view coordinator
 */
internal class MainPanelDragCollector (private val fragment: GalleryFragment) :
    FlowCollector<Triple<DragState?, FolderData?, GalleryViewModel.LongPressedElement?>> {

    override suspend fun emit(value: Triple<DragState?, FolderData?, GalleryViewModel.LongPressedElement?>) {
        // All three parts must be non-null, because !! throws NullPointerException on a null
        // value.
        fragment.galleryViewCoordinator.handleMainPanelDragStateChanged(value.first!!, value.second!!, value.third!!)
    }

}
