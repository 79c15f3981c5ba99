/*
 * Forwards sorting-view events to the gallery view model. A sorting change passes the chosen id to
 * onGroupActionClicked, and a dismissal calls onSortingDismissed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.view.SortingView
import com.dalvavel.concepts.gallery.view.SortingView.Event

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Collect [SortingView.Event] events, and pass them on to the GalleryViewModel.
 */
class GroupingEventCollector(private val fragment: GalleryFragment) : FlowCollector<Event> {
    override suspend fun emit(event: Event) {
        Timber.d(event.toString())
        when (event) {
            is Event.SortingChanged -> fragment.galleryViewModel.onGroupActionClicked(event.id)
            Event.SortingDismissed -> fragment.galleryViewModel.onSortingDismissed()
        }
        // The event is consumed on the grouping list after either branch, so consumption always
        // follows the view model update.
        fragment.binding.galleryGroupingList.consumeEvent(event)
    }
}
