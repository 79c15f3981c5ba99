/*
 * Turns each IAPResults into a StoreGroupContent for the business group, choosing a price list by
 * the subscriber type and emitting exactly one value per input.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.Subscriber
import kotlinx.coroutines.flow.FlowCollector

class BusinessContentFlowCollector(
    private val downstream: FlowCollector<StoreGroupContent>,
) : FlowCollector<IAPResults> {

    override suspend fun emit(value: IAPResults) {
        downstream.emit(
            StoreGroupContent(
                group = StoreViewModel.businessStatic,
                products =
                    if (value.subscriber == Subscriber.Teams) {
                        StoreViewModel.businessPricingTeamsUser
                    } else {
                        StoreViewModel.businessPricingDefault
                    },
            )
        )
    }
}
