/*
 * Handles drawing list events: on a list tap it tells the gallery view model that the main panel
 * was tapped, then gives the event to the gallery pager to consume.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.view.DrawingList
import kotlinx.coroutines.flow.FlowCollector

class ListTapCollector(val fragment : GalleryFragment) : FlowCollector<DrawingList.Event> {
    override suspend fun emit(value: DrawingList.Event) = when (value) {
        DrawingList.Event.ListTapped -> {
            fragment.galleryViewModel.mainPanelTapped()
            fragment.binding.galleryPager.consumeMainPanelEvent(value)
        }
    }
}
