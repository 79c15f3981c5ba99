/*
 * Handles a tapped search result through the fragment: notifies the gallery view model, closes the
 * header search, then marks the event consumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.view.SearchResultsPanel
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultEventCollector(private val fragment: GalleryFragment) : FlowCollector<SearchResultsPanel.Event> {

    override suspend fun emit(value: SearchResultsPanel.Event) = with(fragment) {
        galleryViewModel.onSearchResultTapped(value)
        headerBar.closeSearch()
        binding.searchResultsPanel.consumeEvent(value)
    }
}
