/*
 * Waits for the first end-screen state that is visible, then logs one promotion-ended event with
 * status "expired" for that state's slot. Input states without an end screen are skipped by
 * EndScreenMapNotNullFlow before the visibility check.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.core.AnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class EndScreenExpiryCollector(
    private val stateFlow: Flow<ReverseTrialAnalytics.InputState>,
    private val analytics: ReverseTrialAnalytics,
) {
    suspend fun collect() {
        // first() suspends until a visible state arrives, stops collecting after it so the event
        // is logged at most once per call, and throws NoSuchElementException if the upstream
        // completes with no visible state.
        EndScreenMapNotNullFlow(stateFlow)
            .map { it.slot to it.visible }
            .filter { (_, isVisible) -> isVisible }
            .first()
            .let { (slot, _) ->
                analytics
                    .logAnalytics(
                        analyticsEvent = AnalyticsEvent.PROMOTION_ENDED,
                        slot = slot,
                        mapOf("status" to "expired"),
                    )
            }
    }
}
