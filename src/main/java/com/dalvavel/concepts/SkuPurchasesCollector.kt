/*
 * Handles completed purchases by reporting each SKU to the objects view model, then notifying
 * other view models by purchase type, and finally clearing and refreshing the upgrades purchase
 * state.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.store.Product
import com.dalvavel.concepts.store.Sku
import com.dalvavel.concepts.store.Subscription
import kotlinx.coroutines.flow.FlowCollector

class SkuPurchasesCollector(private val fragment: CanvasFragment) : FlowCollector<List<Sku>> {
  override suspend fun emit(value: List<Sku>) {
    fragment.run {
      value.forEach { sku ->
        objectsViewModel.purchaseCompleted(sku)
      }
      
      // A subscription wins: the Essentials calls run only when no SKU in the list is a
      // Subscription.
      if (value.any { it is Subscription }) {
        whatsNewViewModel.subscriptionConfirmed()
        reminderViewModel.subscriptionConfirmed()
        reverseTrialStartViewModel.subscriptionConfirmed()
        reverseTrialEndViewModel.subscriptionConfirmed()
        reengagementViewModel.subscriptionConfirmed()
        
        // Both branches clear the completed purchases before the refresh.
        upgrades.clearPurchasesCompleted()
        upgrades.refreshPurchases()
      } else {
        if (value.any { it is Product.Essentials }) {
          reminderViewModel.essentialsConfirmed()
          reverseTrialStartViewModel.essentialsDetected()
        }
        
        upgrades.clearPurchasesCompleted()
        upgrades.refreshPurchases()
      }
    }
  }
}
