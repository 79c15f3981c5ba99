/*
 * Orders gallery items by the mode in the given Sorting, and falls back to the name when the
 * primary values tie. Descending order swaps the two items before comparing instead of negating
 * the result, so the name tie-break is reversed as well.
 */
package com.dalvavel.concepts.storage

import com.dalvavel.concepts.storage.model.GalleryItem
import com.dalvavel.concepts.storage.model.Order
import com.dalvavel.concepts.storage.model.Sorting

/**
 * Both the mode and the order are read from sorting on every comparison.
 */
class GalleryItemComparator(val sorting: Sorting): Comparator<GalleryItem> {

    override fun compare(o1: GalleryItem, o2: GalleryItem): Int {
        return compare(sorting.mode, o1, o2)
    }

    private fun compare(sortMode: Sorting.Mode, lhs: GalleryItem, rhs: GalleryItem): Int {
        return when (sortMode) {
            Sorting.Mode.Alphabetically -> {
                // params swaps the items for descending order. With "apple" and "Banana",
                // ascending compares apple to Banana, gets a negative result and puts apple first.
                // Descending compares Banana to apple, gets a positive result and puts Banana
                // first.
                val params = params(lhs, rhs, ascending = sorting.order == Order.Ascending)
                val (a, b) = params.first to params.second
                // note: we do case-insensitive compare
                val result = a.name.compareTo(b.name, ignoreCase = true)
                if (result == 0) {
                    // In this mode the tie-break repeats the same case-insensitive name compare,
                    // so names that are equal apart from case still return 0.
                    secondarySorting(a, b)
                } else {
                    result
                }
            }
            Sorting.Mode.DateModified -> {
                val params = params(lhs, rhs, ascending = sorting.order == Order.Ascending)
                val (a, b) = params.first to params.second

                // The compareTo with ignoreCase compares these date values as text, so items
                // follow the character-by-character order of that text.
                val result = a.modifiedDate.compareTo(b.modifiedDate, ignoreCase = true)
                if (result == 0) {
                    secondarySorting(a, b)
                } else {
                    result
                }
            }
            Sorting.Mode.DateCreated -> {
                val params = params(lhs, rhs, ascending = sorting.order == Order.Ascending)
                val (a, b) = params.first to params.second

                val result = a.createdDate.compareTo(b.createdDate, ignoreCase = true)
                if (result == 0) {
                    secondarySorting(a, b)
                } else {
                    result
                }
            }
        }
    }

    private fun secondarySorting(a: GalleryItem, b: GalleryItem): Int {
        return a.name.compareTo(b.name, ignoreCase = true)
    }

    private fun params(
        lhs: GalleryItem,
        rhs: GalleryItem,
        ascending: Boolean
    ): Pair<GalleryItem, GalleryItem> {
        return if (ascending) {
            lhs to rhs
        } else {
            rhs to lhs
        }
    }

}
