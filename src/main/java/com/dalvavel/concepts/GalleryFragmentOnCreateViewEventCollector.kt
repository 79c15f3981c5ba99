/*
 * Passes each gallery view-model event to the fragment's handler, then reports it consumed to the
 * view model, in that order.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.FlowCollector

private class GalleryFragmentOnCreateViewEventCollector(private val fragment: GalleryFragment) : FlowCollector<GalleryViewModel.Event> {
    override suspend fun emit(value: GalleryViewModel.Event) {
        fragment.handleGalleryEvent(value)
        fragment.galleryViewModel.consumeEvent(value)
    } }
