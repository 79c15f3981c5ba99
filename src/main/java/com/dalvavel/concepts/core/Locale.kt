/*
 * Declares the locale queries an implementer must answer: ISO codes, localized and capitalized
 * strings, metric preference and number separators.
 */
package com.dalvavel.concepts.core

interface Locale {
    fun languageISO(): String
    fun scriptISO(): String
    fun countryISO(): String
    fun preferredLanguageISOs(): Array<String>
    fun localized(key: String): String
    fun capitalized(value: String): String
    fun usesMetricSystem(): Boolean
    fun groupingSeparator(): String
    fun decimalSeparator(): String
}
