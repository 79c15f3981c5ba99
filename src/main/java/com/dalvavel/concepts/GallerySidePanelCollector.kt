/*
 * Loads side panel sections into the adapter, turning the active folder into a SidePanelIndex of
 * its source and top-level folder id, then shows or hides the panel.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.SidePanelIndex
import com.dalvavel.concepts.viewmodel.GalleryViewModel

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

internal class GallerySidePanelCollector(private val fragment: GalleryFragment) :
    FlowCollector<GalleryViewModel.SidePanelData> {

    override suspend fun emit(value: GalleryViewModel.SidePanelData) {
        // The sections list must not be empty, because this log line reads sections[0].
        Timber.d("side panel update: active index ${value.activeFolder}, projects ${value.sections[0].folders.size}")
        // With no adapter the data is dropped but the visibility below is still applied; a null
        // active folder passes a null index.
        fragment.sidePanelAdapter?.setData(value.sections,
            value.activeFolder?.let { folder ->
                SidePanelIndex(folder.source, folder.topLevelFolderId)
            })
        fragment.showHideSidePanel(value.sidePanelVisibility)
    }
}
