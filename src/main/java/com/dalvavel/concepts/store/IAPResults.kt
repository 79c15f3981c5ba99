/*
 * Gathers store query results and derives entitlement flags from them: pro access, monthly or
 * yearly subscription, trial versus paid, and the market ids of purchased object packs.
 */
package com.dalvavel.concepts.store

data class IAPResults(
    val skus: List<IAPSku>,
    val purchases: List<IAPPurchase>,
    val purchasedBrushPacks: List<BrushPack>,
    val essentials: Boolean,
    val pdf: Boolean,
    val subscriber: Subscriber?
) {
    val proEnabled: Boolean
        get() = essentials || subscriber != null

    /**
     * Computed once at construction, unlike the getters above and below; purchases whose sku is
     * not an object pack are skipped.
     */
    val purchasedObjectPackIds: List<String> = purchases
        .filter { it.sku is ObjectPackSku }
        .map { (it.sku as ObjectPackSku).packMarketId }

    val monthlySubscriber: Boolean
        get() = purchases.any { it.sku == Subscription.SubMonthly }

    val yearlySubscriber: Boolean
        get() = purchases.any { it.sku == Subscription.SubYearly }

    val trial = subscriber == Subscriber.Trial

    /**
     * A null subscriber is neither trial nor paid; any other value except Trial counts as paid.
     */
    val paidSubscriber = subscriber != null && !trial

    companion object {
        fun empty() = IAPResults(
            skus = emptyList(),
            purchases = emptyList(),
            purchasedBrushPacks = emptyList(),
            essentials = false,
            pdf = false,
            subscriber = null
        )
    }
}
