/*
 * Closed set of text kinds; since the class is sealed, a when over DynamicText can cover every
 * case without an else branch.
 */
package com.dalvavel.concepts.store.model

/**
 * A [DynamicText] represents a type of text in the UI.
 */
sealed class DynamicText {

    /**
     * Each entry is a data object, so it is a single instance with equality and a toString that
     * prints its bare name.
     */
    data object AccountSubscriptionUnlocked : DynamicText()
    data object EssentialsSubText: DynamicText()
    data object EssentialsUnlockedSubscription: DynamicText()

    data object SubscriptionDiscountSubText : DynamicText()
    data object SubscriptionYearly : DynamicText()
    data object SubscriptionMonthly : DynamicText()

    data object TeamLearnMore : DynamicText()

    data object PaymentCharged : DynamicText()
    data object RedeemCoupon : DynamicText()
    data object SubscriptionManage : DynamicText()
    data object Essentials : DynamicText()
    data object EssentialsPurchased : DynamicText()
    data object SubscriptionsTrial : DynamicText()
    data object SubscriptionsRecurring : DynamicText()

}
