package com.dalvavel.concepts

import com.dalvavel.concepts.common.view.GallerySearchEvent
import com.dalvavel.concepts.extensions.isLargeScreen
import kotlinx.coroutines.flow.FlowCollector

// Search events are only forwarded to the view model on small screens
internal class GallerySearchEventCollector(private val fragment: GalleryFragment) : FlowCollector<GallerySearchEvent> {

    /**
     * The screen size is read again for each event, and requireContext throws if the fragment is
     * detached when one arrives.
     */
    override suspend fun emit(value: GallerySearchEvent) = with(fragment) {
        if (!requireContext().resources.isLargeScreen()) {
            galleryViewModel.onGallerySearchEvent(value)
        }
    }
}
