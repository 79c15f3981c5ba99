/*
 * Forwards only the purchase list from each in-app purchase result to the downstream collector and
 * drops every other field.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPPurchase
import com.dalvavel.concepts.store.IAPResults

import kotlinx.coroutines.flow.FlowCollector

class PurchasesCollector(
    private val collector: FlowCollector<List<IAPPurchase>>
) : FlowCollector<IAPResults> {
    override suspend fun emit(value: IAPResults) {
        collector.emit(value.purchases)
    }
}
