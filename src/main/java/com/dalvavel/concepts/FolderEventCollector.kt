/*
 * Forwards each folder adapter event to the gallery view model first, then marks it consumed on
 * the gallery pager.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.FolderAdapter
import kotlinx.coroutines.flow.FlowCollector

class FolderEventCollector(val galleryFragment: GalleryFragment) :
    FlowCollector<FolderAdapter.Event> {
    override suspend fun emit(event: FolderAdapter.Event) {
        galleryFragment.galleryViewModel.handleFolderEvent(event)
        galleryFragment.binding.galleryPager.consumeEvent(event)
    }
}
