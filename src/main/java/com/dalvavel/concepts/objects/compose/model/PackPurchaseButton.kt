/*
 * Lists a pack's purchase status for the buy button; only ToPurchase carries a price, which may be
 * null.
 */
package com.dalvavel.concepts.objects.compose.model

sealed class PackPurchaseButton {

    data object Free : PackPurchaseButton()

    data class ToPurchase(val price: String?) : PackPurchaseButton()

    data object Purchased : PackPurchaseButton()

    data object Trial : PackPurchaseButton()

    data object Subscribed : PackPurchaseButton()
}
