/*
 * Exposes only the purchase list from each IAPResults in the source, handing the mapping to a
 * PurchasesFlowCollector created per collect.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPPurchase
import com.dalvavel.concepts.store.IAPResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PurchasesFlow(private val source: Flow<IAPResults>) : Flow<List<IAPPurchase>> {

    override suspend fun collect(collector: FlowCollector<List<IAPPurchase>>) {
        source.collect(PurchasesFlowCollector(collector))
    }
}
