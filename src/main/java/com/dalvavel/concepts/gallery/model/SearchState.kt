/*
 * Describes the phases of the search field: focused, idle, searching a query, and results for that
 * query.
 */
package com.dalvavel.concepts.gallery.model

import com.dalvavel.concepts.gallery.search.SearchResultItem

sealed class SearchState {
    data object Focused : SearchState()
    data object None : SearchState()
    data class Searching(val query: String) : SearchState()
    data class Results(val query: String, val sourceResults: List<SearchResultItem>) : SearchState() {
        /**
         * Set once at construction, since it is an initializer and not a getter.
         */
        val isEmpty = sourceResults.isEmpty()
    }
}
