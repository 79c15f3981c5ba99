/*
 * Feeds side-panel data to the gallery. The adapter receives the sections and the active folder's
 * index, and the fragment shows or hides the panel from the same update.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.SidePanelIndex
import com.dalvavel.concepts.viewmodel.GalleryViewModel

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Listen for updates to the side panel's data, and update it appropriately.
 */
class SidePanelDataCollector(private val fragment: GalleryFragment) : FlowCollector<GalleryViewModel.SidePanelData> {
    override suspend fun emit(event: GalleryViewModel.SidePanelData) {
        with(event) {
            Timber.d("side panel update: active index ${activeFolder}, projects ${sections[0].folders.size}")
            // If the adapter is null, setData is skipped, but the visibility below is still
            // applied.
            fragment.sidePanelAdapter?.setData(
                sections,
                activeFolder?.let {
                    // A null active folder passes a null index. Otherwise the folder's source and
                    // top-level folder id form the index.
                    SidePanelIndex(it.source, it.topLevelFolderId)
                }
            )
            fragment.showHideSidePanel(this.sidePanelVisibility)
        }
    }
}
