package com.dalvavel.concepts.reminder.model

import com.dalvavel.concepts.extensions.overNDaysSince
import com.dalvavel.concepts.interstitial.Interstitial
import com.dalvavel.concepts.prefs.UserPreferences
import java.util.Date

class PurchaseReminderStateModel(private val userPreferences: UserPreferences,
                                 private val enabled: Boolean) {
    private var isPaidSubscriber = false
    private var isTrialUser = false
    private var hasPurchases: Boolean? = null
    private var gotProducts = false

    fun setSubscriber(isPaidSubscriber: Boolean, isTrialUser: Boolean) {
        this.isPaidSubscriber = isPaidSubscriber
        this.isTrialUser = isTrialUser
    }

    fun shouldShow(dateNow: Date): Boolean {
        val paying = isPaidSubscriber || isTrialUser
        val purchases = hasPurchases
        // hasPurchases stays null until setStoreData gives it a value, so nothing is shown or
        // saved before store data arrives.
        if (!enabled || !gotProducts || purchases == null) {
            return false // disabled, or waiting for store to load
        }

        val lastShown = userPreferences.loadString("KeyLastSubscriptionReminder")
        // Paying or purchasing users have the stored date refreshed on every check. The 14-day
        // wait then counts from their last such check.
        if (paying || purchases || lastShown == null || lastShown.isBlank()) {
            // user is paying or has purchased something - update their last active
            // no date stored yet - set to now for first use after installation
            userPreferences.saveString("KeyLastSubscriptionReminder", Interstitial.dateFormat.format(dateNow))
        }
        if (paying) {
            return false // user is paying
        }
        if (purchases) {
            return false // user has purchased something
        }
        // For example, a stored date 20 days before dateNow passes. On first use the stored date
        // was empty when read, so this returns false.
        if (lastShown != null && lastShown.overNDaysSince(Interstitial.dateFormat, dateNow, 14)) {
            return true // it's been more than 14 days since last dialog
        }

        return false // not ready to show yet
    }

    /**
     * This restarts the 14-day wait after the dialog is shown.
     */
    fun updateLastDateShown(dateNow: Date) {
        userPreferences.saveString("KeyLastSubscriptionReminder", Interstitial.dateFormat.format(dateNow))
    }

    fun setStoreData(gotProducts: Boolean, userHasPurchases: Boolean?) {
        this.gotProducts = gotProducts
        hasPurchases = userHasPurchases
    }
}
