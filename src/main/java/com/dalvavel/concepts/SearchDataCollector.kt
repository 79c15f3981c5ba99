/*
 * Applies each search state and flag pair to the search results panel and keeps the gallery search
 * overlay open exactly while the state is anything other than None.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.gallery.model.SearchState
import com.dalvavel.concepts.layout.Overlay
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class SearchDataCollector(val galleryFragment: GalleryFragment) :
    FlowCollector<Pair<SearchState, Boolean>> {
    override suspend fun emit(pair: Pair<SearchState, Boolean>) {
        Timber.d("searchDataFlow: $pair")
        galleryFragment.binding.searchResultsPanel.setSearchState(
            pair.first,
            pair.second,
            !galleryFragment.requireContext().resources.isLargeScreen()
        )
        if (pair.first !is SearchState.None) {
            galleryFragment.overlaysViewModel.open(Overlay.GallerySearch)
        } else {
            galleryFragment.overlaysViewModel.close(Overlay.GallerySearch)
        }
    }
}
