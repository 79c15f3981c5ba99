/*
 * Turns sorting view events into gallery view model calls: a sorting change forwards its id to
 * onGroupActionClicked, and a dismissal calls onSortingDismissed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.view.SortingView

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

internal class GallerySortingEventCollector(private val fragment: GalleryFragment) :
    FlowCollector<SortingView.Event> {

    override suspend fun emit(value: SortingView.Event) {
        Timber.d("$value")
        when (value) {
            is SortingView.Event.SortingChanged -> {
                fragment.galleryViewModel.onGroupActionClicked(value.id)
            }
            SortingView.Event.SortingDismissed -> {
                fragment.galleryViewModel.onSortingDismissed()
            }
        }
        // Both branches reach this line, so every event is handed back to the grouping list.
        fragment.binding.galleryGroupingList.consumeEvent(value)
    }
}
