/*
 * For a tapped search result, notifies the gallery view model, closes the header search, then
 * marks the event consumed on the results panel.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.view.SearchResultsPanel
import kotlinx.coroutines.flow.FlowCollector

private class SearchResultCollector(val galleryFragment: GalleryFragment) :
    FlowCollector<SearchResultsPanel.Event> {
    override suspend fun emit(event: SearchResultsPanel.Event) {
        galleryFragment.galleryViewModel.onSearchResultTapped(event)
        galleryFragment.headerBar.closeSearch()
        galleryFragment.binding.searchResultsPanel.consumeEvent(event)
    }
}
