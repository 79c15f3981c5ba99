/*
 * Logs the reverse-trial explanation analytics from pairs of previous and current (page index,
 * slot, promo id) triples. Nothing is logged unless the current triple exists, its page index is 0
 * and the previous index was not 1. When all three hold, the collector logs three promotion events
 * tagged with slot and promo id through reverseTrialAnalytics, then a plain screen event.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class PromotionExplanationCollector(
    private val reverseTrialAnalytics: ReverseTrialAnalytics,
) : FlowCollector<
    Pair<
        Triple<kotlin.Int, InterstitialViewModel.Slot, kotlin.String>?,
        Triple<kotlin.Int, InterstitialViewModel.Slot, kotlin.String>?
    >
> {
    public override suspend fun emit(
        value: Pair<
            Triple<kotlin.Int, InterstitialViewModel.Slot, kotlin.String>?,
            Triple<kotlin.Int, InterstitialViewModel.Slot, kotlin.String>?
        >,
    ) {
        val previous = value.component1()
        val currentTriple = value.component2()

        // drop null events
        val current: Triple<kotlin.Int, InterstitialViewModel.Slot, kotlin.String> =
            currentTriple ?: return

        // Only page index 0 can trigger logging; for example, a current triple of (2, slot, id)
        // returns here.
        if (current.first != 0) return

        // skip when the previous page index was 1
        if (previous != null && previous.first == 1) return

        reverseTrialAnalytics.logAnalytics(
            AnalyticsEvent.PROMOTION_OFFERED,
            current.second,
            current.third,
        )

        reverseTrialAnalytics.logAnalytics(
            AnalyticsEvent.PROMOTION_ACCEPTED,
            current.second,
            current.third,
        )

        reverseTrialAnalytics.logAnalytics(
            AnalyticsEvent.PROMOTION_SCREEN,
            current.second,
            current.third,
            mapOf("screen" to "explanation"),
        )
        // This event goes directly to the underlying analytics object with an empty map, without
        // the slot and promo id that the three events above carry.
        reverseTrialAnalytics.analytics.logEvent(
            AnalyticsEvent.SCREEN_PROMOTION_REVERSE_TRIAL_EXPLANATION,
            emptyMap(),
        )
    }
}
