/*
 * Handles sorting view events. Each event is logged, and a sorting change (with its id) or a
 * dismissal is reported to the gallery view model.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.view.SortingView
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SortingEventCollector(val fragment : GalleryFragment) : FlowCollector<SortingView.Event> {
    override suspend fun emit(event: SortingView.Event) {
        Timber.d(event.toString())
        when (event) {
            is SortingView.Event.SortingChanged -> fragment.galleryViewModel.onSortingActionClicked(event.id)
            SortingView.Event.SortingDismissed -> fragment.galleryViewModel.onSortingDismissed()
        }
        // Every event is handed back to the sorting list to consume, after the view model has been
        // told.
        fragment.binding.gallerySortingList.consumeEvent(event)
    }
}
