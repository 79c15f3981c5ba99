/*
 * Orders pairs by how far each pair's margin lies from the fixed position, so sorting puts the
 * nearest first.
 */
package com.dalvavel.concepts.controls

import com.dalvavel.concepts.common.Margin
import com.dalvavel.concepts.common.distanceTo

class ClosestCornerComparator(private val position: Margin) : Comparator<Pair<Any?, Margin>> {
    override fun compare(pair: Pair<Any?, Margin>, pair1: Pair<Any?, Margin>) =
        position.distanceTo(pair.second).compareTo(position.distanceTo(pair1.second))
}
