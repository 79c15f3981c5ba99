/*
 * Merges incoming search results into the view model's search state with a compare-and-set retry
 * loop.
 */
package com.dalvavel.concepts.viewmodel

import com.dalvavel.concepts.gallery.model.SearchState
import com.dalvavel.concepts.gallery.search.SearchResults
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultsCollector(
    private val viewModel: GalleryViewModel
) : FlowCollector<SearchResults> {
    override suspend fun emit(value: SearchResults) {
        val searchData = viewModel._searchData
        do {
            val oldValue = searchData.value
            // Results takes the new items, Searching becomes Results keeping its query, and
            // Focused and None stay unchanged.
            val data = when (oldValue) {
                is SearchState.Results -> oldValue.copy(sourceResults = value.items)
                is SearchState.Searching -> SearchState.Results(
                    oldValue.query,
                    value.items
                )
                is SearchState.Focused -> oldValue
                is SearchState.None -> oldValue
            }
            // This runs inside the loop, so it is called again on every retry.
            viewModel.updateSearchAnalytics(data)
        } while (!searchData.compareAndSet(oldValue, data))
    }
}
