/*
 * Visibility flags for footer sections, plus an optional, nullable subscription source.
 */
package com.dalvavel.concepts.store.model

data class Footer(
    val showSubscriptions: Boolean,
    val showManageSubscriptions: Boolean,
    val showBusiness: Boolean,
    val showRestorePurchases: Boolean,
    val showSmallprint: Boolean,
    val licenseSource: StoreSubscriptionSource?,
)
