package com.dalvavel.concepts.store

/**
 * Data class used for validating Subscription Receipts
 */
data class SubscriptionReceipt(
    val receiptData: String,
    val signature: String
) {
    /**
     * Computed once at construction; fields holding only whitespace count as invalid.
     */
    val isValid: Boolean = receiptData.isNotBlank() && signature.isNotBlank()
}
