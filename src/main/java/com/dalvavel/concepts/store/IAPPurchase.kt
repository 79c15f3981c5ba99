/*
 * Holds one store purchase: its sku, order id, raw receipt text and signature.
 */
package com.dalvavel.concepts.store

data class IAPPurchase(
    val sku: Sku,
    val orderId: String,
    val raw: String,
    val signature: String
)
