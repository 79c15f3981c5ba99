package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.GalleryViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Listen for changes to the side panel visibility, and update appropriately.
 */
class SidePanelVisibilityCollector(private val fragment: GalleryFragment) :
    FlowCollector<GalleryViewModel.SidePanelVisibility> {
    override suspend fun emit(event: GalleryViewModel.SidePanelVisibility) {
        with(event) {
            // The gallery is shown first, then the open state is saved under this fixed key on
            // each emission.
            fragment.showGallery()
            fragment.userPrefs.saveBool("keyProjectsPanelExpanded", sidePanelOpen)
        }
    }
}
