/*
 * Decides when to ask the user to rate the app, keeping its counters and flags in a private
 * SharedPreferences file. The constructor records an install date. Usage counts, the drawing-open
 * time, and the permanent and temporary disable flags change through the public methods. Both
 * shouldPrompt checks require: no disable flag, no recent crash from UserPreferences, enough days
 * since install, and enough usages. The check after closing a drawing also needs the drawing to
 * have been open for 15 minutes.
 */
package com.dalvavel.concepts.common

import android.content.Context
import android.content.SharedPreferences
import android.icu.text.SimpleDateFormat
import com.dalvavel.concepts.extensions.daysSince
import com.dalvavel.concepts.extensions.toLongSafe
import com.dalvavel.concepts.extensions.withinDays
import com.dalvavel.concepts.prefs.UserPreferences
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class UserRating(
    context: Context,
    private val daysUntilPrompt: Int,
    private val usagesUntilPrompt: Int,
    private val userPrefs: UserPreferences,
    installDate: Date? = null,
    private val dateNow: () -> Date = { Date() },
    private val userRatingPrefs: SharedPreferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE),
) {

    // These start at the constructor thresholds and are held only in memory; setMadePurchase can
    // lower them.
    private var minDaysUntilPrompt = daysUntilPrompt
    private var minUsagesUntilPrompt = usagesUntilPrompt

    init {
        // A given installDate always overwrites the stored one. Without it, today's date is
        // written only when none is stored yet. Formatting and reparsing keeps just the day.
        val toSave: Date? = installDate ?: if (!userRatingPrefs.contains(KEY_INSTALL_DATE))
            dateFormat.parse(dateNowString(dateNow())) else null
        toSave?.let { userRatingPrefs.edit().putString(KEY_INSTALL_DATE, dateFormat.format(it)).apply() }
    }

    fun daysSinceInstall() = installDate().daysSince(dateFormat, dateNow())

    fun setMadePurchase(madePurchase: Boolean) {
        // Example: with thresholds 7 days and 5 usages, a purchase lowers both minimums to 1;
        // passing false restores 7 and 5.
        minDaysUntilPrompt = if (madePurchase) 1 else daysUntilPrompt
        minUsagesUntilPrompt = if (!madePurchase) usagesUntilPrompt else 1
    }

    fun shouldPromptIfEnjoyingApp(): Boolean {
        val disablePromptIfEnjoyingApp = userRatingPrefs.getBoolean(KEY_DISABLE_ENJOYING_APP_PROMPT, false)
        return !disablePromptIfEnjoyingApp
    }

    fun disablePromptIfEnjoyingApp() {
        userRatingPrefs.edit().putBoolean(KEY_DISABLE_ENJOYING_APP_PROMPT, true).apply()
    }

    fun shouldPromptAfterExport(now: Date): Boolean {
        val requiredDaysElapsed = daysElapsed(now) >= minDaysUntilPrompt
        val requiredAppUsages = usages() >= minUsagesUntilPrompt
        val shouldPrompt =
            !promptDisabled() && !promptTemporarilyDisabled(now.time) && !crashedRecently(now.time) && requiredDaysElapsed && requiredAppUsages
        return shouldPrompt
    }

    private fun promptTemporarilyDisabled(now: Long): Boolean {
        // Holds epoch milliseconds as a string. An empty value, or one toLongSafe turns into 0,
        // means no temporary disable.
        val disablePromptTemporarilyAt = (userRatingPrefs.getString(KEY_DISABLE_PROMPT_TEMPORARILY, "") ?: "")
        val disableTemporarilyTime = disablePromptTemporarilyAt.toLongSafe()
        return disablePromptTemporarilyAt.isNotEmpty() && disableTemporarilyTime != 0L &&
                disableTemporarilyTime.withinDays(7, now)
    }

    fun drawingOpened(now: Date) {
        userRatingPrefs.edit().apply {
            putString(KEY_DRAWING_OPENED_DATE, dateTimeNowString(now))
            apply()
        }
    }

    fun shouldPromptAfterClosingDrawing(now: Date): Boolean {
        val requiredDaysElapsed = daysElapsed(now) >= minDaysUntilPrompt
        val requiredAppUsages = usages() >= minUsagesUntilPrompt
        // With no saved open time, the current time is used, which gives 0 minutes, so the
        // 15-minute condition fails. Example: opened at 10:00 and checked at 10:20 gives 20
        // minutes, which passes.
        val drawingDate = createDate(
            userRatingPrefs.getString(KEY_DRAWING_OPENED_DATE, dateTimeNowString(now)) ?: dateTimeNowString(now)
        )
        val drawingOpenElapsedMinutes =
            TimeUnit.MINUTES.convert(now.time - drawingDate.time, TimeUnit.MILLISECONDS).toInt()
        val shouldPrompt = !promptDisabled() && !promptTemporarilyDisabled(now.time) && !crashedRecently(now.time) &&
                drawingOpenElapsedMinutes >= 15 && requiredDaysElapsed && requiredAppUsages
        return shouldPrompt
    }

    private fun promptDisabled() = userRatingPrefs.getBoolean(KEY_DISABLE_PROMPT, false)

    // Passing false clears the permanent disable, so prompting becomes possible again.
    fun disablePrompt(prompted: Boolean) {
        userRatingPrefs.edit().putBoolean(KEY_DISABLE_PROMPT, prompted).apply()
    }

    fun disablePromptTemporarily(now: Date) {
        userRatingPrefs.edit().putString(KEY_DISABLE_PROMPT_TEMPORARILY, now.time.toString()).apply()
    }

    fun usages() = userRatingPrefs.getInt(KEY_APP_USAGES, 0)
    fun installDate() = userRatingPrefs.getString(KEY_INSTALL_DATE, "") ?: ""

    // Reads the count, then writes count plus one, using an asynchronous apply.
    fun incrementUsages() {
        userRatingPrefs.edit().putInt(KEY_APP_USAGES, usages() + 1).apply()
    }

    // A missing install date falls back to today, giving 0. Whole days are truncated: the stored
    // date is midnight, so 23:00 on the next day is 47 hours and counts as 1.
    private fun daysElapsed(now: Date): Int {
        val installDate = userRatingPrefs.getString(KEY_INSTALL_DATE, dateNowString(now))
        val instDate = dateFormat.parse(installDate!!)!!
        return TimeUnit.DAYS.convert(now.time - instDate.time, TimeUnit.MILLISECONDS).toInt()
    }

    private fun dateNowString(now: Date) = dateFormat.format(now)

    private fun dateTimeNowString(now: Date) = dateTimeFormat.format(now)

    // A crash time is read from UserPreferences as a string; empty or zero means no crash,
    // otherwise it is checked with withinDays(7, now).
    private fun crashedRecently(now: Long): Boolean {
        val appCrashed = userPrefs.appCrashed()
        val crashedTime = appCrashed.toLongSafe()
        return appCrashed.isNotEmpty() && crashedTime != 0L && crashedTime.withinDays(7, now)
    }

    fun prefs() = userRatingPrefs

    companion object {
        const val KEY_INSTALL_DATE = "keyInstallDate"
        const val KEY_APP_USAGES = "keyAppUsages"
        const val KEY_DISABLE_PROMPT = "keyReviewPrompted"
        const val KEY_DISABLE_ENJOYING_APP_PROMPT = "keyDisableEnjoyingAppPrompt"
        const val KEY_DISABLE_PROMPT_TEMPORARILY = "keyDisablePromptTemporarily"
        const val KEY_DRAWING_OPENED_DATE = "keyDrawingOpenedDate"
        private const val FILENAME = "UserRating"
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        private val dateTimeFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        /**
         * An eight-character string is parsed as date only, a blank string gives the current time,
         * and anything else is parsed with the date-time format.
         */
        fun createDate(dateString: String): Date {
            return if (dateString.length == 8) {
                dateFormat.parse(dateString)!!
            } else {
                if (dateString.isBlank()) {
                    Date()
                } else {
                    dateTimeFormat.parse(dateString)!!
                }
            }
        }
    }
}
