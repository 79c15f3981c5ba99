/*
 * Pushes each main pane state and gallery id to the pager, clears any queued drawing scroll, and
 * refreshes the blurred background from the state's content.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.viewmodel.GalleryViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect updates to the main pane view.
 */
class PaneStateCollector(private val fragment: GalleryFragment) :
    FlowCollector<Pair<GalleryViewModel.MainPaneState, GalleryId>> {

    override suspend fun emit(event: Pair<GalleryViewModel.MainPaneState, GalleryId>) {
        val (state, id) = event
        fragment.binding.galleryPager.setData(state, id)
        // The clear runs after setData, so the pager already holds the new data when the pending
        // scroll is dropped.
        fragment.galleryViewModel.clearQueuedDrawingScroll()
        fragment.updateBlurredBackground(state.content)
    }
}
