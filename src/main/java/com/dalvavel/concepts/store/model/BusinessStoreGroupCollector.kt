/*
 * Turns each in-app purchase result into one business store group. The insets are always the fixed
 * business set, and only the pricing depends on the subscriber kind.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.Subscriber

import kotlinx.coroutines.flow.FlowCollector

class BusinessStoreGroupCollector(
    private val collector: FlowCollector<StoreGroupContent>
) : FlowCollector<IAPResults> {
    override suspend fun emit(value: IAPResults) {
        collector.emit(
            StoreGroupContent(
                insets = StoreViewModel.businessStatic,
                pricing = if (value.subscriber == Subscriber.Teams) {
                    // Only a Teams subscriber gets Teams pricing; any other subscriber value, null
                    // included, gets the default.
                    StoreViewModel.businessPricingTeamsUser
                } else {
                    StoreViewModel.businessPricingDefault
                }
            )
        )
    }
}
