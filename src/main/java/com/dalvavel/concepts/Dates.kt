package com.dalvavel.concepts

import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat
import java.util.Locale

// Date formatters kept per thread, so each thread builds its own only once.
object Dates {

  /**
   * Gets a reusable formatter for human-readable dates. Note that this object
   * is thread-local, and can therefore only be used from the thread that owned it.
   */
  internal val presentationDateFormatter: ThreadLocal<DateFormat> = object: ThreadLocal<DateFormat>() {
    // MEDIUM style in the default locale, so the text differs with the device language.
    override fun initialValue(): DateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM)
  }

  /**
   * Gets a reusable formatter for ISO-8601-compliant dates. Note that this object
   * is thread-local, and can therefore only be used from the thread that owned it.
   */
  internal val threadLocalFormatter: ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
    // The quoted 'Z' is written and matched as a literal letter, not as a zone. Locale.US keeps
    // the digits and format fixed on every device.
    override fun initialValue() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
  }
}
