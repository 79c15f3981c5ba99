/*
 * Forwards each side panel drag pair, a drag state and a long pressed element, to the gallery view
 * coordinator.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.model.DragState
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands side panel drag state changes to the gallery view coordinator
 */
internal class SidePanelDragCollector (val fragment: GalleryFragment) :
    FlowCollector<Pair<DragState?, GalleryViewModel.LongPressedElement?>> {

    override suspend fun emit(value: Pair<DragState?, GalleryViewModel.LongPressedElement?>) {
        // The drag state must be non-null and the element must be a SidePanelFolder, or !! or the
        // cast throws. SidePanelFilterCollector passes on only pairs with such an element.
        fragment.galleryViewCoordinator.handleSidePanelDragStateChanged(value.first!!, value.second as GalleryViewModel.LongPressedElement.SidePanelFolder)
    }

}
