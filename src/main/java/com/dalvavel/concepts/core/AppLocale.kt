/*
 * Answers locale questions through the Locale interface, taking ISO codes and the measurement
 * system from the injected java.util.Locale, strings from Android resources looked up by name, and
 * preferred languages from the system LocaleList.
 */
package com.dalvavel.concepts.core

import android.content.res.Resources
import android.os.LocaleList
import java.text.DecimalFormatSymbols

class AppLocale(
  private val resources: Resources,
  private val packageName: String,
  private val locale: java.util.Locale = java.util.Locale.getDefault(),
) : Locale {

  override fun countryISO(): String = locale.country.ifBlank { "US" }

  override fun languageISO(): String = locale.language.ifBlank { "en" }

  override fun scriptISO(): String = locale.script ?: ""

  /**
   * Only these three country codes count as non-metric, and a blank country falls to the else
   * branch and counts as metric.
   */
  override fun usesMetricSystem(): Boolean = when (locale.country.uppercase(locale)) {
    "US", "LR", "MM" -> false
    else -> true
  }

  override fun decimalSeparator(): String = DecimalFormatSymbols.getInstance().decimalSeparator.toString()

  override fun groupingSeparator(): String = DecimalFormatSymbols.getInstance().groupingSeparator.toString()

  override fun localized(key: StringKey): String =
    when (val resId = resources.getIdentifier(key, "string", packageName)) {
      // getIdentifier gives 0 for an unknown name, so the key itself comes back as the text.
      0 -> key
      else -> resources.getString(resId, key)
    }

  override fun capitalized(s: String): String = s.capitalize()

  override fun preferredLanguageISOs(): Array<LanguageISO> =
    LocaleList.getDefault().let { jlocale ->
      Array(jlocale.size()) { jlocale[it].toLanguageTag() }
    }
}
