package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.list.PackListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of market pack IDs for a given flow of pack list items.
 */
private class MarketIdFlow(
    private val flow: Flow<List<PackListItem>>
): Flow<List<String>> {

    override suspend fun collect(collector: FlowCollector<List<String>>) {
        // Each upstream list becomes exactly one downstream list, in the same order.
        flow.collect(MarketIdCollector(collector))
    }

}
