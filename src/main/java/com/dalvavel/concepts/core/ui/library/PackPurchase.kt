/*
 * Pairs a purchase status with a purchase id string.
 */
package com.dalvavel.concepts.core.ui.library

import com.dalvavel.concepts.core.PurchaseStatus

data class PackPurchase(
    val status: PurchaseStatus,
    val id: String,
)
