/*
 * Models the kinds of purchase button: one that buys a given Sku, with an optional termsAccepted
 * flag, or TeamsSales, which carries no data.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.Product
import com.dalvavel.concepts.store.Sku
import com.dalvavel.concepts.store.Subscription

sealed class BuyButton {
    data class BuySku(
        val sku: Sku,
        val termsAccepted: Boolean? = null
    ) : BuyButton() {
        /**
         * These preset buttons for Essentials, monthly and yearly leave termsAccepted null.
         */
        companion object {
            val BuyButtonEssentials = BuySku(Product.Essentials)
            val BuyButtonMonthly = BuySku(Subscription.SubMonthly)
            val BuyButtonYearly = BuySku(Subscription.SubYearly)
        }
    }
    object TeamsSales : BuyButton()
}
