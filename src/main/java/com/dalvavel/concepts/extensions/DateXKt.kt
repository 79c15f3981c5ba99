/*
 * Date helpers that work in epoch milliseconds: they format dates as yyyyMMdd and count whole days
 * between parsed strings and a reference date.
 */
package com.dalvavel.concepts.extensions

import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat

import java.text.ParseException
import java.util.Date
import java.util.Locale

fun Long.toYYYYMMDD(): String {
    if (this == 0L) {
        return ""
    }
    val date = Date(this)
    return SimpleDateFormat("yyyyMMdd", Locale.US).format(date)
}

fun Date.toYYYYMMDD(): String = time.toYYYYMMDD()

fun String.daysSince(dateFormat: DateFormat, dateNow: Date): Int {
    if (isBlank()) {
        return 0
    }

    // Unparseable text falls back to the current time, so the result is about 0 days when dateNow
    // is now.
    val date = try {
        dateFormat.parse(this)
    } catch (e: ParseException) {
        Date()
    }

    return ((dateNow.time - date.time) / 86400000).toInt()
}

fun String.overNDaysSince(dateFormat: SimpleDateFormat, dateNow: Date, nDays: Int): Boolean {
    if (isBlank()) {
        return false
    }
    return daysSince(dateFormat, dateNow) > nDays
}

/**
 * A value of 7 days subtracts 604800000 ms from now.
 */
fun Long.withinDays(days: Int, now: Long): Boolean = this > (now - days * 86400000L)
