/*
 * Orders (corner, margin) pairs by their margin's distance from a fixed position, nearest first,
 * for picking the closest layout corner.
 */
package com.dalvavel.concepts.common

import java.util.Comparator

internal class ClosestCornerComparator(val position: Margin) :
    Comparator<Pair<LayoutData.Corner, Margin>> {
    override fun compare(
        o1: Pair<LayoutData.Corner, Margin>,
        o2: Pair<LayoutData.Corner, Margin>
    ): Int {
        val comparison = position
            .distanceTo(o1.second)
            .compareTo(position.distanceTo(o2.second))

        // On equal distances the corner's enum order decides, so distinct corners never tie.
        return if (comparison != 0) comparison else o1.first.ordinal.compareTo(o2.first.ordinal)
    }
}
