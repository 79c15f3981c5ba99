package com.dalvavel.concepts.interstitial

import android.icu.text.SimpleDateFormat
import java.util.Locale

/**
 * Shared by the interstitial schedulers: the day stamps they save in preferences, as toYYYYMMDD writes them.
 */
object Interstitial {
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
}
