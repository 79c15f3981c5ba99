/*
 * Turns (previous, current) start-screen page pairs into analytics. Page 0 logs offered and
 * accepted, and page 1 logs the explanation screen. Page 2 starts a timed questionnaire event, and
 * page 3 ends it. The previous page decides whether page 0 logs again and whether page 1 ends the
 * timing.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Slot
import kotlinx.coroutines.flow.FlowCollector

internal class StartScreenTransitionCollector(
    private val analytics: ReverseTrialAnalytics,
) : FlowCollector<Pair<Pair<Int, Slot>?, Pair<Int, Slot>?>> {
    override suspend fun emit(value: Pair<Pair<Int, Slot>?, Pair<Int, Slot>?>) {
        val (previous, currentPageInfo) = value
        // A null current pair returns without logging; a null previous counts as neither page 1
        // nor page 2.
        val (currentPage, slot) = currentPageInfo ?: return
        when (currentPage) {
            // For example, (1, s) to (0, s) logs nothing, while a null previous or (3, s) to (0,
            // s) logs both events.
            0 -> {
                // not logged again when coming back from the explanation page
                if (previous?.first != 1) {
                    analytics.logAnalytics(AnalyticsEvent.PROMOTION_OFFERED, slot)
                    analytics.logAnalytics(AnalyticsEvent.PROMOTION_ACCEPTED, slot)
                }
            }
            1 -> {
                // explanation
                analytics.logAnalytics(AnalyticsEvent.PROMOTION_SCREEN, slot, mapOf("screen" to "explanation"))
                // Sent straight through the wrapped analytics object instead of logAnalytics, so
                // no slot is attached.
                analytics.analytics.logEvent(AnalyticsEvent.SCREEN_PROMOTION_REVERSE_TRIAL_EXPLANATION, emptyMap())

                // coming back from page 2 ends the questionnaire timing
                if (previous?.first == 2) {
                    analytics.endTimedEvent(AnalyticsEvent.SCREEN_QUESTIONNAIRE_PROMOTION)
                }
            }
            2 -> {
                // start timing the questionnaire screen
                analytics.logTimedEvent(AnalyticsEvent.SCREEN_QUESTIONNAIRE_PROMOTION)
            }
            // Moving forward from page 2 ends the timing here, while moving back ends it in the
            // page 1 branch; any index above 3 is ignored.
            3 -> {
                analytics.endTimedEvent(
                    AnalyticsEvent.SCREEN_QUESTIONNAIRE_PROMOTION,
                )
            }
        }
    }
}
