/*
 * Helpers over store data: classifying subscriber kinds, building a pack-id-to-price map, picking
 * brush packs out of purchases, and extracting a receipt for store-billed subscriptions.
 */
package com.dalvavel.concepts.store

import com.dalvavel.concepts.common.model.PackId

fun Subscriber.isAccountSubscriber(): Boolean =
    when (this) {
        Subscriber.Teams -> true
        Subscriber.Account -> true
        Subscriber.Trial -> false
        Subscriber.Store -> false
        Subscriber.Education -> true
    }

fun buildPackPrices(knownPackSkus: List<BrushPack>, storeBrushPacks: List<IAPSku>): Map<PackId, String> {
    val map = HashMap<PackId, String>()
    // default packs are mapped to an empty price
    map.put(PackId("brush_package_00257C83-90E8-4D7F-8E9E-B2897E59E5B6"), "")
    map.put(PackId("brush_package_7B67E2BE-CC50-45ED-8F1A-EF7CEE07F2D7"), "")

    knownPackSkus.forEach { pack ->
        val id = PackId(pack.assetId)
        val iapSku = storeBrushPacks.find { it.sku == pack }
        // A known pack missing from the store list gets a single space, unlike the empty price of
        // the default packs; a known pack with a default id overwrites that entry.
        val price = iapSku?.price ?: " "
        map.put(id, price)
    }
    return map
}

fun purchasedBrushPacks(purchases: List<IAPPurchase>): List<BrushPack> {
    return purchases
        .filter { it.sku is BrushPack }
        .map { it.sku as BrushPack }
}

fun IAPResults.findSubscriptionReceipt(): SubscriptionReceipt? {
    val subscriber = this.subscriber
    // Only Store subscribers yield a receipt, built from the first Subscription purchase; any
    // other subscriber, or no such purchase, gives null.
    return if (subscriber == Subscriber.Store) {
        purchases.find { it.sku is Subscription }?.let {
            SubscriptionReceipt(
                it.raw, it.signature)
        }
    } else {
        null
    }
}
