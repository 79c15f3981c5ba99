/*
 * Turns a DynamicText key into store display text by filling resource strings with prices from
 * dynamicPricer, the store name and the latest trial period. The trial period flow becomes a
 * StateFlow at construction, so loadString can read its current value synchronously instead of
 * suspending. Prices and resource strings are looked up again on each call; only the trial period
 * is held between calls.
 */
package com.dalvavel.concepts.store

import android.content.res.Resources

import androidx.annotation.StringRes

import com.dalvavel.concepts.store.model.DynamicPriceValue
import com.dalvavel.concepts.store.model.DynamicText

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class StoreStringLoader(
    private val resources: Resources,
    @StringRes private val storeName : Int,
    trialPeriodFlow: Flow<Int?>,
    private val dynamicPricer: (DynamicPriceValue) -> String?,
) {
    /**
     * Eager sharing starts collection at construction on the main dispatcher, and value always
     * holds the latest emitted period.
     */
    private val trialPeriod: StateFlow<Int?> = trialPeriodFlow.stateIn(
        scope = CoroutineScope(Dispatchers.Main),
        started = SharingStarted.Eagerly,
        initialValue = null
    )

    /**
     * The Essentials branch gives an empty string when dynamicPricer has no price. Every other
     * branch returns a formatted resource string.
     */
    fun loadString(priceText: DynamicText): String {
        return when (priceText) {
            DynamicText.Essentials -> dynamicPricer(DynamicPriceValue.Product(Product.Essentials)) ?: ""
            // Both prices go straight into the format arguments; a null from dynamicPricer is
            // passed as null instead of being replaced with an empty string as in the Essentials
            // branch.
            DynamicText.SubscriptionDiscountSubText ->
                resources.getString(
                    R.string.store_subscription_yearly_discount,
                    dynamicPricer(DynamicPriceValue.YearlyEquivalentMonthlyPrice),
                    dynamicPricer(DynamicPriceValue.YearlyEquivalentDiscount)
                )
            // The monthly and yearly branches each format a single subscription price into their
            // own full-price resource string.
            DynamicText.SubscriptionMonthly -> {
                resources.getString(
                    R.string.store_price_monthly_full,
                    dynamicPricer(DynamicPriceValue.Product(Subscription.SubMonthly))
                )
            }
            DynamicText.SubscriptionYearly -> {
                resources.getString(
                    R.string.store_price_yearly_full,
                    dynamicPricer(DynamicPriceValue.Product(Subscription.SubYearly))
                )
            }
            DynamicText.EssentialsSubText -> {
                resources.getString(R.string.store_essentials_one_time_purchase)
            }
            DynamicText.PaymentCharged -> {
                // The store name is resolved from its resource id on every call and used as the
                // format argument.
                resources.getString(R.string.footer_text_1, resources.getString(storeName))
            }
            DynamicText.SubscriptionsTrial -> {
                // trialPeriod stays null until the flow has emitted
                resources.getString(R.string.footer_text_2, trialPeriod.value, resources.getString(storeName))
            }
            DynamicText.SubscriptionsRecurring -> {
                resources.getString(R.string.footer_text_3, resources.getString(storeName))
            }
            DynamicText.SubscriptionManage -> {
                resources.getString(R.string.store_manage_subscription_description, resources.getString(storeName))
            }
            // This key and EssentialsUnlockedSubscription share the same description resource.
            DynamicText.AccountSubscriptionUnlocked -> {
                resources.getString(R.string.store_essentials_unlocked_via_subscription_description)
            }
            DynamicText.EssentialsUnlockedSubscription -> {
                resources.getString(R.string.store_essentials_unlocked_via_subscription_description)
            }
            DynamicText.EssentialsPurchased -> {
                resources.getString(R.string.store_essentials_purchased_description)
            }
            // RedeemCoupon and TeamLearnMore return plain resource strings with no arguments.
            DynamicText.RedeemCoupon -> { resources.getString(R.string.redeem_coupon) }
            DynamicText.TeamLearnMore -> { resources.getString(R.string.team_learn_more) }
        }

    }
}
