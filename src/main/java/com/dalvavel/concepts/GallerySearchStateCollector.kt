/*
 * Logs each search state event at debug level and forwards it to the gallery view model with no
 * screen-size check, unlike the plain search collector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.common.view.GallerySearchEvent
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private class GallerySearchStateCollector(val galleryFragment: GalleryFragment) : FlowCollector<GallerySearchEvent> {
    override suspend fun emit(event: GallerySearchEvent) {
        Timber.d("searchStateFlow: $event")
        galleryFragment.galleryViewModel.onGallerySearchEvent(event)
    }
}
