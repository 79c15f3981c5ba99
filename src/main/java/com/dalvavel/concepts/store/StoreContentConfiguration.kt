/*
 * Sets which parts of the store screen appear; storeName is an Int, and by default only the
 * subscription and business links show.
 */
package com.dalvavel.concepts.store

data class StoreContentConfiguration(
    val storeName: Int,
    val hideSubscription: Boolean = false,
    val showRestorePurchases: Boolean = false,
    val showSubscriptionLink: Boolean = true,
    val showCouponCode: Boolean = false,
    val showBusinessLink: Boolean = true,
    val showBusinessPanel: Boolean = false,
    val useTermsCheckboxForBuyButtons: Boolean = false,
)
