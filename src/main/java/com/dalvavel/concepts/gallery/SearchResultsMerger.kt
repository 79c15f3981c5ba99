/*
 * Merges two search results, with the second winning on shared ids.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.gallery.search.SearchResults

internal class SearchResultsMerger {

    suspend operator fun invoke(
            results1: SearchResults,
            results2: SearchResults
    ): SearchResults {
        // Items from results2 come first; results1 ids [1,2] and results2 ids [2,3] give [2,3,1].
        val newItems = results2.items + results1.items.filter { old ->
            results2.items.none { new ->
                old.id == new.id
            }
        }
        // The revision is the sum of both revisions.
        return SearchResults(
                newItems,
                results1.revision + results2.revision
        )
    }
}
