/*
 * Turns reengagement promotion states into analytics events sent through the injected Analytics.
 * PromoState holds the mode, trial variant, slot and trial number, and builds the id-and-slot map
 * that most events carry, with extras added per call. Each log or show method picks its event
 * types from the mode, the variant or a flag. Nothing is stored between calls.
 */
package com.dalvavel.concepts.reengagement

import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Slot
import com.dalvavel.concepts.reengagement.ReengagementStateModel.TrialVariant

class ReengagementAnalytics(private val analytics: Analytics) {
    enum class Mode(val analyticsEvent: AnalyticsEvent) {
        Started(AnalyticsEvent.SCREEN_REENGAGEMENT_START),
        Ended(AnalyticsEvent.SCREEN_REENGAGEMENT_END)
    }

    data class PromoState(
        val mode: Mode,
        val trialVariant: TrialVariant,
        val slot: Slot,
        val trialNumber: Int,
    ) {
        /**
         * Standard trials get the trial number appended: a promoId "P" with trialNumber 3 gives
         * "P_3". Extension returns promoId unchanged, so trialNumber has no effect there.
         */
        fun suffixedPromoId(): String = when (trialVariant) {
            TrialVariant.Standard -> "${trialVariant.promoId}_$trialNumber"
            TrialVariant.Extension -> trialVariant.promoId
        }

        /**
         * Extras are added after the base pairs, so an extras key "id" or "slot" replaces the base
         * value.
         */
        fun getMap(extras: Map<String, String> = mapOf()): Map<String, String> =
            mapOf(
                "id" to suffixedPromoId(),
                "slot" to slot.name
            ) + extras
    }

    fun logShown(promoState: PromoState, isEssentials: Boolean) {
        // Only Standard trials log the plain start or end screen event, and it goes out without a
        // parameter map.
        if (promoState.trialVariant == TrialVariant.Standard) {
            analytics.logEvent(promoState.mode.analyticsEvent)
        }
        // Started logs offered, accepted and the start screen, in that order. Ended logs expiry
        // and then an end screen chosen by isEssentials.
        return when (promoState.mode) {
            Mode.Started -> {
                analytics.logEvent(AnalyticsEvent.PROMOTION_OFFERED, promoState.getMap())
                analytics.logEvent(AnalyticsEvent.PROMOTION_ACCEPTED, promoState.getMap())
                analytics.logEvent(
                    AnalyticsEvent.PROMOTION_SCREEN,
                    promoState.getMap(mapOf("screen" to "start"))
                )
            }
            Mode.Ended ->  {
                analytics.logEvent(
                    AnalyticsEvent.PROMOTION_ENDED,
                    promoState.getMap(mapOf("status" to "expired"))
                )
                analytics.logEvent(
                    AnalyticsEvent.PROMOTION_SCREEN,
                    promoState.getMap(mapOf("screen" to if (isEssentials) "end_otp" else "end_free"))
                )
            }
        }
    }

    fun logClosed(promoState: PromoState) {
        // The status is "started" for Started and "expired" for Ended.
        analytics.logEvent(
            AnalyticsEvent.PROMOTION_DISMISSED,
            promoState.getMap(mapOf("status" to if (promoState.mode == Mode.Started) "started" else "expired"))
        )
    }

    fun logExtensionNewsletterSignup(signedUp: Boolean) {
        // Nothing is logged when signedUp is false. The referrer is always the Extension promoId.
        if (signedUp) {
            analytics.logEvent(
                AnalyticsEvent.NEWSLETTER_SUBSCRIBE,
                mapOf(
                    "referrer" to TrialVariant.Extension.promoId
                )
            )
        }
    }

    fun logSurveySubmit(promoState: PromoState, surveyAnswers: ReengagementViewModel.SurveyAnswers) {
        // A missing checked option becomes an empty string. One map is shared by both events
        // below.
        val map = promoState.getMap(
            mapOf("options" to (surveyAnswers.surveyOptionChecked?.name ?: ""), "comments" to surveyAnswers.surveyComments)
        )
        analytics.logEvent(
            AnalyticsEvent.REENGAGEMENT_SURVEY_SUBMIT,
            map
        )
        analytics.logEvent(AnalyticsEvent.PROMOTION_RESPONSE, map)
    }

    fun logSurveySkipped(promoState: PromoState) {
        val map = promoState.getMap()
        analytics.logEvent(
            AnalyticsEvent.REENGAGEMENT_SURVEY_SKIP,
            map
        )
        analytics.logEvent(AnalyticsEvent.PROMOTION_RESPONSE_SKIP, map)
    }

    /**
     * Logs a screen event tagged "survey".
     */
    fun showSurvey(promoState: PromoState) {
        analytics.logEvent(
            AnalyticsEvent.PROMOTION_SCREEN,
            promoState.getMap(mapOf("screen" to "survey"))
        )
    }

    fun showNewsletter(promoState: PromoState) {
        analytics.logEvent(
            AnalyticsEvent.PROMOTION_SCREEN,
            promoState.getMap(mapOf("screen" to "newsletter"))
        )
    }
}
