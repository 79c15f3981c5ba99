/*
 * Forwards gallery search events to the gallery view model except on large screens, where they are
 * dropped; screen size is read from the fragment's context for each event.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.common.view.GallerySearchEvent
import com.dalvavel.concepts.extensions.isLargeScreen
import kotlinx.coroutines.flow.FlowCollector

private class GallerySearchCollector(val galleryFragment: GalleryFragment) :
    FlowCollector<GallerySearchEvent> {
    override suspend fun emit(event: GallerySearchEvent) {
        // Search events are only forwarded from here on narrow screens.
        if (!galleryFragment.requireContext().resources.isLargeScreen()) {
            galleryFragment.galleryViewModel.onGallerySearchEvent(event)
        }
    }
}
