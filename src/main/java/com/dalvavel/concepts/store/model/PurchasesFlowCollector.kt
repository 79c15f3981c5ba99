/*
 * Forwards each IAPResults purchases list downstream as is, emitting once per upstream value even
 * when the list is empty or repeated.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPPurchase
import com.dalvavel.concepts.store.IAPResults
import kotlinx.coroutines.flow.FlowCollector

class PurchasesFlowCollector(
    private val downstream: FlowCollector<List<IAPPurchase>>,
) : FlowCollector<IAPResults> {

    override suspend fun emit(value: IAPResults) {
        downstream.emit(value.purchases)
    }
}
