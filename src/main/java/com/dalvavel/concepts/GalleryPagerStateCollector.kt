/*
 * Splits the main pane state and optional gallery id and hands both to the pager. It then clears
 * any queued drawing scroll and refreshes the blurred background from the state's content.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.viewmodel.GalleryViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class GalleryPagerStateCollector(private val fragment: GalleryFragment) :
    FlowCollector<Pair<GalleryViewModel.MainPaneState, GalleryId?>> {

    override suspend fun emit(pair: Pair<GalleryViewModel.MainPaneState, GalleryId?>) {
        val (state, galleryId) = pair
        fragment.binding.galleryPager.setData(state, galleryId)
        fragment.galleryViewModel.clearQueuedDrawingScroll()
        fragment.updateBlurredBackground(state.content)
    }
}
