package com.dalvavel.concepts.store.model

/**
 * What the store front draws: the group pages, the one showing, the heading strap line, the trial
 * warning (null hides it), the footer and the store the subscription is sold through.
 */
data class StoreFrontState(
    val pages: List<StoreGroupContent>,
    val activePage: Int,
    val proShopStrapLine: Int,
    val showTrialRemainingDays: Int?,
    val footer: Footer,
    val nativeStore: StoreSubscriptionSource,
)
