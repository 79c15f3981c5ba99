/*
 * Pairs a list of search result items with a revision number, which defaults to zero.
 */
package com.dalvavel.concepts.gallery.search

data class SearchResults(
        val items: List<SearchResultItem>,
        val revision: Int = 0
)
