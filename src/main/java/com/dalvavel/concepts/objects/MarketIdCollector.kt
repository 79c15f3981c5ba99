package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.list.PackListItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps pack list items to their market IDs.
 *
 * @param collector  Flow collector of market pack IDs.
 */
internal class MarketIdCollector(
    private val collector: FlowCollector<List<String>>
): FlowCollector<List<PackListItem>> {

    override suspend fun emit(value: List<PackListItem>) {
        // Items with a null market ID are skipped, so the emitted list may be shorter or empty.
        val marketIds = ArrayList<String>()
        for (item in value) {
            item.marketId?.let { marketIds += it }
        }
        collector.emit(marketIds)
    }

}
