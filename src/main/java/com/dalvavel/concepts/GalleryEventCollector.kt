/*
 * Forwards each gallery view-model event to the fragment's handler.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.FlowCollector

class GalleryEventCollector(private val fragment: GalleryFragment) : FlowCollector<GalleryViewModel.Event> {
    override suspend fun emit(value: GalleryViewModel.Event) {
        fragment.handleGalleryEvent(value)
        // The event is consumed only after the fragment has handled it.
        fragment.galleryViewModel.consumeEvent(value)
    }
}
