/*
 * Applies each header bar state to the fragment's header bar in three steps: the title, then
 * header and add button enablement, then engine search enablement.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.GalleryViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class GalleryHeaderBarCollector(private val fragment: GalleryFragment) :
    FlowCollector<GalleryViewModel.HeaderBarState> {

    override suspend fun emit(value: GalleryViewModel.HeaderBarState) {
        fragment.headerBar.setGalleryTitle(value.headerTitle)
        fragment.headerBar.enableButtons(value.headerEnabled, value.addButtonEnabled)
        fragment.headerBar.setEngineSearchEnabled(value.searchEnabled)
    }
}
