package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.view.ScreenSize

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect changes in the screen size, and notify the gallery view model.
 */
class ScreenSizeCollector(private val fragment: GalleryFragment) : FlowCollector<ScreenSize> {
    override suspend fun emit(event: ScreenSize) {
        // Each emitted size is forwarded as is, without comparing to the previous one.
        fragment.galleryViewModel.screenChanged(event)
    }
}
