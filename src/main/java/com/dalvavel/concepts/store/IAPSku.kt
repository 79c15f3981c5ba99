/*
 * Describes a store product: its sku, optional display price and currency code, and trial
 * availability.
 */
package com.dalvavel.concepts.store

data class IAPSku(
    val sku: Sku,
    val price: String?,
    val priceCurrencyCode: String?,
    val hasFreeTrial: Boolean = false
)
