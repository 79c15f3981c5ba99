/*
 * Declares the contract each in-app store backend follows: suspend calls fetch products and
 * purchases, buy methods start a purchase from an activity, and flows report store availability
 * and free-trial state. Completed purchases go to a shared MutableStateFlow that the caller hands
 * in. restorePurchases and availabilityFlow have default bodies, so a backend may skip them.
 */
package com.dalvavel.concepts.store

import androidx.fragment.app.FragmentActivity

import com.dalvavel.concepts.store.model.TransactionSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface Store {
    sealed class Availability {
        data object OnReady: Availability()
        data object OnFailed: Availability()
        data object Idle: Availability()
        data object OnRefreshPurchases: Availability()
    }
    /**
     * hasSubscriptionsLink copies hasSubscriptions unless given, so passing only false hides the
     * link too.
     */
    data class SubscriptionsConfig(
        val hasSubscriptions: Boolean,
        val hasSubscriptionsLink: Boolean = hasSubscriptions,
        val freeTrialType: FreeTrialType = FreeTrialType.None
    )
    /**
     * An empty list is the default for objectPackIds.
     */
    suspend fun getProducts(objectPackIds: List<String> = listOf()): List<IAPSku>
    suspend fun getPurchases(): PurchasesResult
    /**
     * The caller owns this flow; the store writes finished Skus into it.
     */
    fun setPurchasesCompletedFlow(flow: MutableStateFlow<List<Sku>>)
    fun buyProduct(sku: Sku, source: TransactionSource, activity: FragmentActivity)
    fun buySubscription(subscription: Subscription, source: TransactionSource, activity: FragmentActivity)
    fun buyBrushPack(packId: String, source: TransactionSource, activity: FragmentActivity)
    fun restorePurchases(activity: FragmentActivity) {}

    sealed class PurchasesResult {
        data object Unknown: PurchasesResult()
        data class Success(val purchases: List<IAPPurchase>): PurchasesResult()
    }

    fun subscriptionsConfig(): SubscriptionsConfig
    fun shutdown()
    fun appStarted(activity: FragmentActivity)

    /**
     * Null means the backend reports no availability, so callers must handle it.
     */
    fun availabilityFlow(): StateFlow<Availability>? {return null}

    fun freeTrialTypeFlow(): Flow<FreeTrialType>
    fun overrideFreeTrial(freeTrialType: FreeTrialType)

    fun assumeOnlineIfProducts(): Boolean

    enum class FreeTrialType {
        None,
        Week,
        Month;
        // Trial length in days, or null when there is no trial
        fun duration(): Int? = when(this) {
            None -> null
            // Month counts as a fixed 30 days.
            Week -> 7
            Month -> 30
        }
    }
}
