@file:JvmName("DatesKt")

package com.dalvavel.concepts

import java.util.Calendar
import java.util.Date

/**
 * Formats this date in a human-readable way, for presentation to the user.
 */
fun Date.presentationFormat(): String = Dates.presentationDateFormatter.get()!!.format(this)

/**
 * Formats this date according to ISO 8601, for use in a machine-readable fashion.
 */
fun Date.iso8601Format(): String = Dates.threadLocalFormatter.get()!!.format(this)

/**
 * Parses a date string according to ISO 8601, for machine use.
 */
fun String.iso8601Date(): Date = Dates.threadLocalFormatter.get()!!.parse(this)

/**
 * Parses a date and returns it in human-readable form, for presentation to the user.
 */
@Suppress("SwallowedException", "TooGenericExceptionCaught")
fun String.iso8601ToPresentation() = try {
  // Any parse failure, including empty or malformed input, gives an empty string instead of
  // throwing.
  Dates.threadLocalFormatter.get()!!.parse(this).presentationFormat()
} catch (ex: Exception) {
  ""
}

/**
 * Convenience extension function for adding days to a [Date]
 */
fun Date.plusDays(days: Int): Date {
  // Uses the default time zone. Adding days across a daylight-saving change keeps the wall-clock
  // time rather than exact 24-hour steps. A negative count moves back, e.g. plusDays(-1) is the
  // previous day.
  val calendar = Calendar.getInstance()
  calendar.time = this
  calendar.add(Calendar.DAY_OF_MONTH, days)
  return calendar.time
}
