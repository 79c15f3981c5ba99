/*
 * Wraps the store's product list and lazily derives the display currency and a yearly price
 * expressed per month, with its discount against the monthly plan.
 */
package com.dalvavel.concepts.store

import com.dalvavel.concepts.extensions.asDecimal
import com.dalvavel.concepts.extensions.calculateDiscount

data class IAPSkus(
    val skus: List<IAPSku>
) {
    // Pair(yearly price per month, discount against the monthly price), or null
    val monthlyEquivalent: Pair<Double, Double>? by lazy { calculateMonthlyEquivalent() }

    val currencyCode: String by lazy {
        // Takes the first sku's currency, falling back to USD when the list is empty or that sku
        // has no currency code.
        skus.firstOrNull()?.priceCurrencyCode ?: "USD"
    }

    private fun calculateMonthlyEquivalent(): Pair<Double, Double>? {
        val monthlyPrice = skus.find { it.sku == Subscription.SubMonthly }?.price ?: ""
        val yearlyPrice = skus.find { it.sku == Subscription.SubYearly }?.price ?: ""

        val yearly = yearlyPrice.asDecimal()
        val monthly = monthlyPrice.asDecimal()

        // Both prices must parse and yearly must exceed monthly; for example, yearly 60.0 and
        // monthly 10.0 give a monthly equivalent of 5.0.
        return if (yearly != null && monthly != null && yearly > monthly) {
            val monthlyEquivalent = yearly / 12.0
            val percentOff = calculateDiscount(yearly, monthly)
            Pair(monthlyEquivalent, percentOff)
        } else {
            null
        }
    }

    fun find(predicate: (IAPSku) -> Boolean): IAPSku? {
        return skus.find(predicate)
    }
}
