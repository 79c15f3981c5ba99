/*
 * Watches pairs of previous and current trial states and, when an active trial becomes denied or
 * expired, logs a cancellation or expiry event and cancels the pro analytics job.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.core.AnalyticsEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ReverseTrialProStateCollector(
    private val analytics: ReverseTrialAnalytics
) : FlowCollector<Pair<ReverseTrial.State, ReverseTrial.State>> {
    override suspend fun emit(value: Pair<ReverseTrial.State, ReverseTrial.State>) {
        val prevTrialState = value.first
        val trialState = value.second

        when {
            // Denied is matched by equality and no promo id is read from it, so the id comes from
            // the previous Active state.
            prevTrialState is ReverseTrial.State.Active && trialState == ReverseTrial.State.Denied -> {
                analytics.logAnalytics(AnalyticsEvent.PROMOTION_CANCELLED, null, prevTrialState.promoId)
                analytics.proAnalyticsJob?.cancel()
            }
            prevTrialState is ReverseTrial.State.Active && trialState is ReverseTrial.State.Expired -> {
                analytics.logAnalytics(AnalyticsEvent.PROMOTION_EXPIRED, null, trialState.promoId)
                analytics.proAnalyticsJob?.cancel()
            }
        }
    }
}
