/*
 * Forwards each screen size change directly to the gallery view model's screenChanged.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.view.ScreenSize

import kotlinx.coroutines.flow.FlowCollector

internal class GalleryScreenSizeCollector(private val fragment: GalleryFragment) :
    FlowCollector<ScreenSize> {

    override suspend fun emit(value: ScreenSize) {
        fragment.galleryViewModel.screenChanged(value)
    }
}
