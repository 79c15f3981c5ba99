/*
 * Chooses the store stage from subscriber status and purchase history.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.IAPPurchase
import com.dalvavel.concepts.store.isSubscription

internal object StoreViewModelStoreStage2 {
  suspend operator fun invoke(subscriber: Boolean, purchases: List<IAPPurchase>) =
      when {
        // Both conditions must hold, so a subscriber whose purchases are empty or hold no
        // subscription SKU still gets StoreFront.
        subscriber && purchases.any { it.sku.isSubscription() } -> StoreStage.SubscriptionPurchased
        else -> StoreStage.StoreFront
      }
}
