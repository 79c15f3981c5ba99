/*
 * Combines an array of StoreGroupContent flows into one flow of lists through the coroutines
 * library's internal combine routine, reachable only through the file-level suppression.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalvavel.concepts.store.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

private class StoreViewModelSpecialCombine(
    private val flowArray: Array<out Flow<StoreGroupContent>>,
) : Flow<List<StoreGroupContent>> {
    override suspend fun collect(collector: FlowCollector<List<StoreGroupContent>>) {
        // The factory gives one slot per source flow, in the same order as flowArray.
        collector.combineInternal(flowArray, { arrayOfNulls<StoreGroupContent>(flowArray.size) }) {
            collector.emit(it.toList())
        }
    }
}
