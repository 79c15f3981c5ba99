/*
 * Lists the actions a mini store dialog can ask for, and picks the manage-subscription action for
 * the store a subscription came from. A dialog emits one MiniStoreEvent, and because the class is
 * sealed, a when over it can cover every subtype with no else branch. Most events carry no data.
 * Buy and OpenStore carry a TransactionSource, and the three manage-subscription events each carry
 * a string resource id.
 */
package com.dalvavel.concepts.interstitial.model

import androidx.annotation.StringRes
import com.dalvavel.concepts.R
import com.dalvavel.concepts.store.Sku
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.store.model.TransactionSource

/**
 * What a mini store dialog (reminders, reverse trial, reengagement, what's new) asks MiniStore to do.
 */
sealed class MiniStoreEvent {
    /**
     * Pairs the product to buy with the transaction source recorded for the purchase.
     */
    data class Buy(val sku: Sku, val transactionSource: TransactionSource) : MiniStoreEvent()
    data class OpenStore(val transactionSource: TransactionSource) : MiniStoreEvent()
    data object Dismiss : MiniStoreEvent()
    data object OpenLearnMoreProFeatures : MiniStoreEvent()
    data object OpenPrivacyPolicy : MiniStoreEvent()
    data object OpenTermsOfService : MiniStoreEvent()
    data object OpenPaymentAgreement : MiniStoreEvent()
    data object AskUsAnything : MiniStoreEvent()
    data object OpenPricing : MiniStoreEvent()
    data object CreateYourTeam : MiniStoreEvent()
    data object SendInfoToColleague : MiniStoreEvent()
    /**
     * These three events carry the same kind of payload, a string resource id; fromStoreSource
     * below decides which one each store gets.
     */
    data class OpenManageSubscriptionNativeLink(@StringRes val link: Int) : MiniStoreEvent()
    data class OpenManageSubscriptionNotification(@StringRes val msg: Int) : MiniStoreEvent()
    data class OpenManageSubscriptionWebLink(@StringRes val link: Int) : MiniStoreEvent()
}

/**
 * The manage-subscription event for the store the subscription was bought in; unknown counts as Play.
 */
fun StoreSubscriptionSource?.fromStoreSource(): MiniStoreEvent = when (this) {
    StoreSubscriptionSource.Apple -> MiniStoreEvent.OpenManageSubscriptionNotification(R.string.manage_subscription_apple)
    StoreSubscriptionSource.Concepts -> MiniStoreEvent.OpenManageSubscriptionNotification(R.string.manage_subscription_concepts)
    // Apple, Concepts, Windows and Galaxy each map to a notification with their own string, Teams
    // alone maps to a web link, and this branch is the only one yielding a native link.
    StoreSubscriptionSource.Play, null -> MiniStoreEvent.OpenManageSubscriptionNativeLink(R.string.manage_subscription_play)
    StoreSubscriptionSource.Windows -> MiniStoreEvent.OpenManageSubscriptionNotification(R.string.manage_subscription_windows)
    StoreSubscriptionSource.Galaxy -> MiniStoreEvent.OpenManageSubscriptionNotification(R.string.manage_subscription_samsung)
    StoreSubscriptionSource.Teams -> MiniStoreEvent.OpenManageSubscriptionWebLink(R.string.manage_subscription_teams)
}
