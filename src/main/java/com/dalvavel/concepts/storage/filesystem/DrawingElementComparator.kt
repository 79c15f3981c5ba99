/*
 * Orders drawing elements by name, modified date or created date, as chosen by an optional
 * Sorting, ignoring case. The public compare resolves mode and order, then the private overload
 * swaps the pair for descending order and breaks ties by name in that same direction.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import com.dalvavel.concepts.storage.model.Order
import com.dalvavel.concepts.storage.model.Sorting

class DrawingElementComparator(private val sorting: Sorting?) : Comparator<DrawingElement> {
    override fun compare(o1: DrawingElement, o2: DrawingElement): Int {
        // A null sorting falls back to the default mode and order.
        val mode = sorting?.mode ?: Sorting.defaultMode()
        val order = sorting?.order ?: Sorting.defaultOrder()

        return compare(mode, order, o1, o2)
    }

    private fun compare(mode: Sorting.Mode, order: Order, o1: DrawingElement, o2: DrawingElement): Int = when (mode) {
        Sorting.Mode.Alphabetically -> {
            val (first, second) = params(o1, o2, order == Order.Ascending)
            val result = first.name.compareTo(second.name, ignoreCase = true)
            // Ties fall back to name; since first and second are already swapped, descending ties
            // run Z to A too.
            if (result == 0) secondarySorting(first, second) else result
        }

        Sorting.Mode.DateModified -> {
            val (first, second) = params(o1, o2, order == Order.Ascending)
            // Dates are compared as case-insensitive text, so the order follows their characters
            // rather than parsed time values.
            val result = first.modifiedDate.compareTo(second.modifiedDate, ignoreCase = true)
            if (result == 0) secondarySorting(first, second) else result
        }

        Sorting.Mode.DateCreated -> {
            val (first, second) = params(o1, o2, order == Order.Ascending)
            val result = first.createdDate.compareTo(second.createdDate, ignoreCase = true)
            if (result == 0) secondarySorting(first, second) else result
        }
    }

    private fun secondarySorting(first: DrawingElement, second: DrawingElement) =
        first.name.compareTo(second.name, ignoreCase = true)

    // Swaps the operands for descending order so the comparisons above can stay ascending.
    private fun params(
        o1: DrawingElement,
        o2: DrawingElement,
        ascending: Boolean
    ): Pair<DrawingElement, DrawingElement> =
        if (ascending) {
            Pair(o1, o2)
        } else {
            Pair(o2, o1)
        }
}
