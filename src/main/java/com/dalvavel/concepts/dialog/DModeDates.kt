package com.dalvavel.concepts.dialog

import android.icu.text.SimpleDateFormat
import java.text.ParseException
import java.util.Locale

/**
 * Reads a date stored by toYYYYMMDD back as milliseconds. An empty or unparseable text gives 0,
 * the value toYYYYMMDD writes as an empty string.
 */
fun fromYYYYMMDD(text: String): Long {
    if (text.isBlank()) {
        return 0L
    }
    return try {
        SimpleDateFormat("yyyyMMdd", Locale.US).parse(text).time
    } catch (e: ParseException) {
        0L
    }
}
