/*
 * Locale extensions: one maps the "en-EN" tag to English (United Kingdom), the other formats an
 * amount as currency for the locale.
 */
package com.dalvavel.concepts.common.util

import android.icu.text.NumberFormat
import android.icu.util.Currency
import java.util.Locale

fun Locale.validate() = if (toLanguageTag() == "en-EN") Locale("en", "GB") else this

fun Locale.formatCurrency(amount: Double, currencyCode: String): String {
    val currencyFormatter = NumberFormat.getCurrencyInstance(this)
    // The currency sets the symbol and digits, while the locale sets the layout.
    currencyFormatter.currency = Currency.getInstance(currencyCode)
    return currencyFormatter.format(amount)
}
