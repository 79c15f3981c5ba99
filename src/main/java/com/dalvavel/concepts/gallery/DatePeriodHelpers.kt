@file:JvmName("DatePeriodsKt")

package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.iso8601Format
import java.util.Calendar
import java.util.Date

/** Returns the day of this date in ISO format (yyyy-MM-dd).
 *
 * This is used mainly to compare dates string formats in lists.
 * ie: `contentList.any { it.startsWith(now.dayIsoString()) }`
 */
internal fun Date.dayIsoString() = iso8601Format().stripIsoDate()

internal fun Date.minusDays(days: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Calendar rolls across months and years, e.g. 2019-03-01 minus 1 day is 2019-02-28. It uses
    // the default time zone.
    calendar.add(Calendar.DATE, -days)
    return calendar.time
}

/** Returns the date one day before this one. */
internal fun Date.yesterday() = minusDays(1)

/** Keeps the yyyy-MM-dd part of an ISO date string. */
fun String.stripIsoDate(): String {
    // Strings shorter than 10 characters are returned unchanged, with no validation.
    return take(10)
}

/** Keeps the yyyy-MM part of an ISO date string. */
fun String.stripIsoYearMonth(): String {
    return take(7)
}
