/*
 * Parses year-month strings into dates and looks up a map key by its value.
 */
package com.dalvavel.concepts.gallery

import java.util.Calendar
import java.util.Date

fun String.toDate(): Date {
    val cal = Calendar.getInstance()
    // Year comes from characters 0–3 and month from 5–6, so "2021-03" gives 1 March 2021 at local
    // midnight.
    cal.set(this.substring(0, 4).toInt(), this.substring(5, 7).toInt() - 1, 1, 0, 0, 0)
    cal.set(Calendar.MILLISECOND, 0)
    return cal.time
}

internal fun <K, V> Map<K, V>.keyOf(value: V): K? {
    return entries.firstOrNull { it.value == value }?.key
}
