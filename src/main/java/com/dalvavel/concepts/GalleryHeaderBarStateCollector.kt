package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.GalleryViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Listen for changes to the header bar state, and update as needed.
 */
class GalleryHeaderBarStateCollector(private val fragment: GalleryFragment) : FlowCollector<GalleryViewModel.HeaderBarState> {

    override suspend fun emit(event: GalleryViewModel.HeaderBarState) {
        with(event) {
            // Title, button enablement and search are all set from every state, not just the
            // fields that changed.
            fragment.headerBar.setGalleryTitle(headerTitle)
            fragment.headerBar.enableButtons(headerEnabled, addButtonEnabled)
            fragment.headerBar.setEngineSearchEnabled(searchEnabled)
        }
    }
}
