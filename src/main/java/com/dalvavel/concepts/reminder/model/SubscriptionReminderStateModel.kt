package com.dalvavel.concepts.reminder.model

import android.icu.text.SimpleDateFormat
import com.dalvavel.concepts.extensions.overNDaysSince
import com.dalvavel.concepts.prefs.UserPreferences
import java.util.Date
import java.util.Locale

/**
 * Keeps the date of the last subscription reminder in preferences and decides when to show the
 * next one.
 */
class SubscriptionReminderStateModel(
    private val userPreferences: UserPreferences,
    private val enabled: Boolean,
) {
    private var isSubscriber: Boolean = false
    private var hasPurchases: Boolean = false

    /**
     * Call before shouldShow; until then both flags are false, so the user counts as having no
     * subscription or purchases.
     */
    fun setPurchases(isSubscriber: Boolean, hasPurchases: Boolean) {
        this.isSubscriber = isSubscriber
        this.hasPurchases = hasPurchases
    }

    /** Checks whether the subscription reminder should be shown, based on the saved date and the current date.
     * Subscribers, users with purchases and users without a saved date get the current date saved.
     * The reminder is shown only to users without a subscription or purchases once 14 days
     * have passed since the saved date.
     */
    fun shouldShow(dateNow: Date): Boolean {
        // Check if the previous date this was shown has exceeded threshold in number days
        if (enabled) {
            // Load saved data
            val lastDateShown = userPreferences.loadString("KeyLastSubscriptionReminder")
            val firstUseNotSet = lastDateShown.isNullOrBlank()
            // Subscribers and purchasers get today's date saved on every check, so if that status
            // lapses the 14 days count from their last check.
            val takeFirstUseDate = isSubscriber || hasPurchases || firstUseNotSet
            if (takeFirstUseDate) {
                // Then we will just set the date of first use
                val newSavedDate = dateFormat.format(dateNow)
                userPreferences.saveString("KeyLastSubscriptionReminder", newSavedDate)
            }
            if (isSubscriber || hasPurchases) {
                // In this case, we'll prevent showing the reminder
                return false
            }
            // If the saved date is more than 14 days ago
            return lastDateShown?.let {
                // Uses the value read before today's save, so saving the current date does not
                // reset the comparison in this same call.
                lastDateShown.overNDaysSince(
                    dateFormat,
                    dateNow,
                    14
                )
            } ?: false
        }
        // When disabled, nothing is saved and the reminder never shows.
        return false
    }

    // Save the current date to the preferences
    fun updateLastDateShown(dateNow: Date) {
        // Uses the same key and format as shouldShow, so the next reminder waits another 14 days
        // from this date.
        val newSavedDate = dateFormat.format(dateNow)
        userPreferences.saveString("KeyLastSubscriptionReminder", newSavedDate)
    }

    companion object {
        /**
         * Day precision drops the time of day; Locale.US keeps the digits ASCII whatever the
         * device locale.
         */
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    }

}
