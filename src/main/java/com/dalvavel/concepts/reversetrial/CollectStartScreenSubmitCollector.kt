/*
 * Logs QUESTIONNAIRE_PROMOTION_SUBMIT for each (submitted, slot) pair whose flag is true. The
 * pairs arrive already deduplicated by CollectStartScreenMapping.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class CollectStartScreenSubmitCollector(
    private val analytics: ReverseTrialAnalytics,
) : FlowCollector<Pair<Boolean, InterstitialViewModel.Slot>> {
    override suspend fun emit(value: Pair<Boolean, InterstitialViewModel.Slot>) {
        val (submitted, slot) = value
        // A false flag logs nothing. A repeated true logs again only when the slot in the pair has
        // changed in between.
        if (submitted) {
            // Logged without a slot.
            analytics.logAnalytics(AnalyticsEvent.QUESTIONNAIRE_PROMOTION_SUBMIT, null)
        }
    }
}
