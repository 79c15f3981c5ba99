/*
 * Purchase outcomes: attempt success flag, invalid token, or restored product count.
 */
package com.dalvavel.concepts.store

sealed class BuyResult {
    data class PurchaseAttempted(val success: Boolean): BuyResult()
    object TokenInvalid: BuyResult()
    data class Restored(val productCount: Int): BuyResult()
}
