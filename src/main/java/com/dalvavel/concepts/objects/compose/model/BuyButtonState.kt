/*
 * Bundles buy button data; showAsButton is true only for ToPurchase packs while enabled.
 */
package com.dalvavel.concepts.objects.compose.model

data class BuyButtonState(
    val packPurchaseButton: PackPurchaseButton,
    val enabled: Boolean,
    val buttonColors: ButtonColors,
) {
    val showAsButton: Boolean
        get() = packPurchaseButton.showAsButton(enabled)
}
