/*
 * Asks the user for an app store review, first showing an "are you enjoying the app?" question
 * when `userRating` says it is due. The review dialog is built first so that both the direct path
 * and the enjoying dialog's "yes" button can show the same instance. Each button records the
 * user's choice in `userRating` and most also log an analytics event. Neither dialog can be
 * cancelled, so the user must pick a button.
 */
package com.dalvavel.concepts.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.store.openReviewFlow
import com.dalvavel.concepts.support.UserSupport
import java.util.Date

/**
 * A set of prompts designed to get useful feedback from users about their experience with the app.
 */
class UserRatingPrompts(private val activity: Activity,
                        private val userRating: UserRating,
                        private val userSupport: UserSupport?,
                        private val analytics: Analytics,
                        private val darkMode: Boolean) {

    fun promptToReview() {
        analytics.logEvent(AnalyticsEvent.APP_REVIEW_PROMPT_SHOWN)

        val dialogTheme = if (darkMode) R.style.dialog_style_dark else R.style.dialog_style_light
        // Built before the branch because it is shown either directly in the else path or later
        // from the enjoying dialog's positive button.
        val reviewDialog =
            AlertDialog.Builder(activity, dialogTheme).setCancelable(false)
                .setMessage(activity.getString(R.string.review_prompt_message,
                                               activity.getString(R.string.store_name)))
                .setPositiveButton(R.string.review_prompt_positive) { _, _ ->
                    analytics.logEvent(AnalyticsEvent.APP_REVIEW_TAPPED)
                    // The choice is recorded before leaving the app for the review flow.
                    userRating.disablePrompt(true)
                    activity.openReviewFlow()
                }.setNeutralButton(R.string.review_prompt_negative) { _, _ ->
                    userRating.disablePrompt(true)
                }.setNegativeButton(R.string.review_prompt_neutral) { _, _ ->
                    userRating.disablePromptTemporarily(Date())
                }.create()

        if (userRating.shouldPromptIfEnjoyingApp()) {
            // Called before the dialog is shown, so it runs whichever answer the user later picks.
            userRating.disablePromptIfEnjoyingApp()
            val enjoyingDialog =
                AlertDialog.Builder(activity, dialogTheme).setCancelable(false)
                    .setMessage(R.string.enjoying_prompt_message)
                    .setPositiveButton(R.string.enjoying_prompt_yes) { _, _ ->
                        analytics.logEvent(AnalyticsEvent.FEEDBACK_ENJOYING)
                        // "Yes" leads on to the review dialog, whose own buttons then record the
                        // final choice.
                        reviewDialog.show()
                    }.setNegativeButton(R.string.enjoying_prompt_no) { _, _ ->
                        analytics.logEvent(AnalyticsEvent.FEEDBACK_NOT_ENJOYING)
                        // "No" skips the review dialog entirely. When `userSupport` is null, no
                        // conversation opens.
                        userRating.disablePrompt(true)
                        userSupport?.showConversation(activity)
                    }.create()
            enjoyingDialog.show()
        } else
            reviewDialog.show()
    }
}
