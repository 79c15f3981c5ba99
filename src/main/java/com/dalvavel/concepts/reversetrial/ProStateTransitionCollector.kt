/*
 * Takes pairs of previous and current trial states and reacts only to two transitions out of
 * Active. For Denied it logs promotion-cancelled, and for Expired it logs promotion-expired, both
 * without a slot. In both cases it then cancels the job stored in proAnalyticsJob. Every other
 * pair, including an unchanged state, is ignored.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.core.AnalyticsEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ProStateTransitionCollector(
    private val analytics: ReverseTrialAnalytics,
) :
    FlowCollector<Pair<ReverseTrial.State, ReverseTrial.State>> {
    override suspend fun emit(value: Pair<ReverseTrial.State, ReverseTrial.State>) {
        val (prevState, currentState) = value
        when {
            prevState == ReverseTrial.State.Active &&
                currentState == ReverseTrial.State.Denied -> {
                analytics.logAnalytics(
                    analyticsEvent = AnalyticsEvent.PROMOTION_CANCELLED,
                    slot = null,
                )
                // Logging happens before cancelling, so the event is sent even if cancelling stops
                // further work; a null job means nothing is cancelled.
                analytics.proAnalyticsJob?.cancel()
            }
            prevState == ReverseTrial.State.Active &&
                currentState == ReverseTrial.State.Expired -> {
                analytics.logAnalytics(
                    analyticsEvent = AnalyticsEvent.PROMOTION_EXPIRED,
                    slot = null,
                )
                // Same order as the Denied branch: log first, then cancel the job if one is set.
                analytics.proAnalyticsJob?.cancel()
            }
        }
    }
}
