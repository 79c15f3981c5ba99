/*
 * Holds the inputs for the pack purchase screen, including the two subscription prices, which may
 * be null.
 */
package com.dalvavel.concepts.objects.domain.model.buy

import com.dalvavel.concepts.objects.StoreAccountConfig

data class BuyObjectPackState(
    val marketId: String?,
    val packPrice: String?,
    val backButtonLabel: Int,
    val fromPacksListScreen: Boolean,
    val storeAccountConfig: StoreAccountConfig,
    val subMonthlyPrice: String?,
    val subYearlyPrice: String?
)
