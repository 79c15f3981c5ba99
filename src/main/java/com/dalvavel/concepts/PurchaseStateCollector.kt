/*
 * Spreads each combined purchase result and bytebot state across the activity's consumers: feature
 * flags, the header bar, onboarding store, analytics, interstitials, rating and logs.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.store.Bytebot
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.Product
import com.dalvavel.concepts.store.Subscriber
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

internal class PurchaseStateCollector(
    private val mainActivity: MainActivity
) : FlowCollector<Pair<IAPResults, Bytebot.BytebotState>> {
    override suspend fun emit(value: Pair<IAPResults, Bytebot.BytebotState>) {
        val (iap, bytebot) = value
        // A non-null subscriber of any kind counts as subscribed here.
        mainActivity.appViewModel.setFeatures(
            iap.essentials,
            iap.pdf,
            iap.subscriber != null,
            iap.purchasedObjectPackIds,
            bytebot.enabled,
        )

        // Teams and Trial are separate flags, each set only when the subscriber equals that value.
        mainActivity.headerBar.apply {
            updatePurchaseState(
                iap.proEnabled,
                bytebot.enabled,
                iap.subscriber == Subscriber.Teams,
                iap.subscriber == Subscriber.Trial,
            )
            // The IAPs are flagged available whenever at least one SKU is listed.
            updateIAPsAvailable(iap.skus.isNotEmpty())
        }

        mainActivity.onboardingStoreViewModel.setIapsResults(iap)

        // The one-off count includes only purchases whose SKU is a Product. For example, two
        // Product purchases plus one other purchase gives 2.
        mainActivity.usageAnalytics.setPurchaseData(
            isSubscriber = iap.subscriber != null,
            oneOffPurchasesCount = iap.purchases.count { it.sku is Product }
        )

        mainActivity.interstitialViewModel.setSubscriber(
            iap.paidSubscriber, iap.trial, bytebot.enabled,
        )

        // Any purchase at all, of any SKU type, counts as having made a purchase.
        mainActivity.userRating.setMadePurchase(iap.purchases.isNotEmpty())
        mainActivity.userSupport.logPurchases(iap.purchases)
        mainActivity.userSupport.logPro(iap.proEnabled)
        mainActivity.logs.logIaps(iap)
    }
}
