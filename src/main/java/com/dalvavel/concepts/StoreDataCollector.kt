/*
 * Passes the store data to the interstitial view model as two values: whether any SKUs exist, and
 * the SKU list exactly as received.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.store.IAPSkus
import com.dalvavel.concepts.store.Sku
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

internal class StoreDataCollector(
    private val mainActivity: MainActivity
) : FlowCollector<Pair<IAPSkus, List<Sku>>> {
    override suspend fun emit(value: Pair<IAPSkus, List<Sku>>) {
        val (skus, bill) = value
        mainActivity.interstitialViewModel.setStoreData(skus.skus.isNotEmpty(), bill)
    }
}
