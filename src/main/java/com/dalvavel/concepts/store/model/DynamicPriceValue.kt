/*
 * Selects a price value: one tied to a specific Sku, or one of two fixed cases that carry no data.
 */
package com.dalvavel.concepts.store.model

import com.dalvavel.concepts.store.Sku

sealed class DynamicPriceValue {
    data class Product(val sku: Sku) : DynamicPriceValue()
    object YearlyEquivalentMonthlyPrice : DynamicPriceValue()
    object YearlyEquivalentDiscount : DynamicPriceValue()
}
