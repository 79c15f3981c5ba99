/*
 * Pairs a free-samples state with a flag, in argument order.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.list.FreeSamplesState

internal val RowsStatePair: suspend (FreeSamplesState, Boolean) -> Pair<FreeSamplesState, Boolean>
    get() = ::Pair
