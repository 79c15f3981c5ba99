/*
 * For each emitted pair, logs it, passes the state and its flag to the results panel, then toggles
 * the gallery search overlay through the overlays view model.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.gallery.model.SearchState
import com.dalvavel.concepts.gallery.view.SearchResultsPanel
import com.dalvavel.concepts.layout.Overlay
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Update the search results panel and open the search overlay unless the search state is None
internal class SearchStateCollector(private val fragment: GalleryFragment) : FlowCollector<Pair<SearchState, Boolean>> {

    override suspend fun emit(value: Pair<SearchState, Boolean>) = with(fragment) {
        Timber.d("searchDataFlow: $value")
        // The third argument is true only on screens that are not large.
        binding.searchResultsPanel.setSearchState(
            value.first,
            value.second,
            !requireContext().resources.isLargeScreen()
        )
        // Runs after the panel update, so the panel already holds the new state when opened.
        if (value.first !is SearchState.None) overlaysViewModel.open(Overlay.GallerySearch)
        else overlaysViewModel.close(Overlay.GallerySearch)
    }
}
