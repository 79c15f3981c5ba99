/*
 * On each side panel visibility change, shows the gallery and saves the open flag in user prefs
 * under keyProjectsPanelExpanded.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.GalleryViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class GallerySidePanelVisibilityCollector(private val fragment: GalleryFragment) :
    FlowCollector<GalleryViewModel.SidePanelVisibility> {

    override suspend fun emit(value: GalleryViewModel.SidePanelVisibility) {
        fragment.showGallery()
        fragment.userPrefs.saveBool("keyProjectsPanelExpanded", value.sidePanelOpen)
    }
}
