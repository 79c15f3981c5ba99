/*
 * Builds a BuyObjectPackState from a pack price and in-app purchase results. It picks the back
 * button label from the screen the user came from and reads the subscription prices from the SKU
 * list.
 */
@file:JvmName("BuyObjectPackStateKt")

package com.dalvavel.concepts.objects.domain.model.buy

import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.StoreAccountConfig
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.Subscription

fun buyObjectPackState(
    storeAccountConfig: StoreAccountConfig,
    marketId: String?,
    price: String?,
    fromPacksListScreen: Boolean,
    iapResults: IAPResults
): BuyObjectPackState {
    val packPrice = price
    val skus = iapResults.skus
    // Each subscription price comes from the first SKU matching that subscription, or is null when
    // no SKU matches.
    return BuyObjectPackState(
        marketId,
        packPrice,
        if (fromPacksListScreen) R.string.back_to_packs else R.string.back_to_objects,
        fromPacksListScreen,
        storeAccountConfig,
        skus.firstOrNull { it.sku == Subscription.SubMonthly }?.price,
        skus.firstOrNull { it.sku == Subscription.SubYearly }?.price
    )
}
