/*
 * Turns each IAPResults value into a StorePage and passes it on to the wrapped downstream
 * collector.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPResults

import kotlinx.coroutines.flow.FlowCollector

private class StoreViewModelDefaultPageCollector<T : IAPResults>(
    private val collector: FlowCollector<StorePage>,
    private val model: StoreViewModel,
) : FlowCollector<IAPResults> {
    override suspend fun emit(value: IAPResults) {
        collector.emit(
            if (!value.paidSubscriber && !value.essentials && model.storeContentConfiguration.showCouponCode) {
                StorePage.Essentials
            } else {
                StorePage.Subscription
            }
        )
    }

}
