/*
 * Maps each IAPResults emission to a default StorePage and forwards it to `$this_unsafeFlow`.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPResults

import kotlinx.coroutines.flow.FlowCollector

public class StoreViewModelDefaultPageMap1Collector<T>(
  private val `$this_unsafeFlow`: FlowCollector<StorePage?>,
  private val `this$0`: StoreViewModel
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val it = value as IAPResults
    // Essentials is chosen only when the user is neither paidSubscriber nor essentials and
    // showCouponCode is set. For example, a paid subscriber always gets Subscription.
    `$this_unsafeFlow`.emit(if (!it.paidSubscriber && !it.essentials && `this$0`.storeContentConfiguration.showCouponCode) StorePage.Essentials else StorePage.Subscription)
  }
}
