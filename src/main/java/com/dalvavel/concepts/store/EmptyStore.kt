/*
 * Store that performs no purchases: startup, shutdown and buy calls return Unit, the free trial
 * flow emits only None, and lookups return fixed data built from allProducts() or a single monthly
 * subscription.
 */
package com.dalvavel.concepts.store

import androidx.fragment.app.FragmentActivity
import com.dalvavel.concepts.store.model.TransactionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

class EmptyStore : Store {

    /**
     * Delegates to the interface default, so its result is whatever Store defines.
     */
    override fun availabilityFlow(): StateFlow<Store.Availability>? = super.availabilityFlow()

    override fun overrideFreeTrial(freeTrialType: Store.FreeTrialType) = Unit

    override fun shutdown() = Unit

    override fun assumeOnlineIfProducts(): Boolean = false

    override fun appStarted(activity: FragmentActivity) = Unit

    override fun freeTrialTypeFlow(): Flow<Store.FreeTrialType> = flowOf(Store.FreeTrialType.None)

    /**
     * objectPackIds is ignored; every entry of allProducts() is wrapped with two empty strings.
     */
    override suspend fun getProducts(objectPackIds: List<String>): List<IAPSku> = allProducts().map {
        IAPSku(it, "", "")
    }

    /**
     * Always succeeds with one SubMonthly purchase whose three string fields are empty.
     */
    override suspend fun getPurchases(): Store.PurchasesResult = Store.PurchasesResult.Success(listOf(IAPPurchase(Subscription.SubMonthly, "", "", "")))

    override fun buyProduct(
        sku: Sku,
        source: TransactionSource,
        activity: FragmentActivity
    ) = Unit

    override fun buySubscription(
        subscription: Subscription,
        source: TransactionSource,
        activity: FragmentActivity
    ) = Unit

    override fun buyBrushPack(
        packId: String,
        source: TransactionSource,
        activity: FragmentActivity
    ) = Unit

    /**
     * The flow is neither kept nor updated, so it never receives completed purchases from this
     * store.
     */
    override fun setPurchasesCompletedFlow(flow: MutableStateFlow<List<Sku>>) = Unit

    override fun restorePurchases(activity: FragmentActivity) = super.restorePurchases(activity)

    override fun subscriptionsConfig() = Store.SubscriptionsConfig(false)
}
