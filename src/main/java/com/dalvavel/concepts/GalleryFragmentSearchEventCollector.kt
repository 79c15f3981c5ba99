/*
 * Forwards every gallery search event to the gallery view model, logging each one at debug level
 * first.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.common.view.GallerySearchEvent

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class GalleryFragmentSearchEventCollector(
    private val fragment: GalleryFragment
) : FlowCollector<GallerySearchEvent> {
    override suspend fun emit(event: GallerySearchEvent) {
        Timber.d("searchStateFlow: $event")
        fragment.galleryViewModel.onGallerySearchEvent(event)
    }
}
