package com.dalvavel.concepts.store.model

import androidx.annotation.ColorInt

/**
 * The button at the bottom of a pricing card in the Store screen.
 */
data class PricingButton(
        val priceText: DynamicText,
        val priceSubText: DynamicText?,
        val buyButton: BuyButton,
        @ColorInt val textColor: Int? = null,
        @ColorInt val color: Int? = null) {

    /**
     * Only a BuySku with terms not yet accepted is disabled; null termsAccepted means no terms to
     * accept.
     */
    val enabled: Boolean
        get() = buyButton !is BuyButton.BuySku || buyButton.termsAccepted != false

    /**
     * Null termsAccepted means no checkbox.
     */
    val hasTermsCheckbox: Boolean
        get() = buyButton is BuyButton.BuySku && buyButton.termsAccepted != null
}
