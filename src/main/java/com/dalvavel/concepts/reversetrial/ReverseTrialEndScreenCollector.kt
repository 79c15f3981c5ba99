/*
 * Combines promo ids and end states taken from one input flow, waits for the first end state that
 * is neither Initializing nor Disposed, then logs two expiry events.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.core.AnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class ReverseTrialEndScreenCollector(
    private val stateFlow: Flow<ReverseTrialAnalytics.InputState>,
    private val analytics: ReverseTrialAnalytics
) {
    // Waits for the first end screen shown for a promotion, then logs it as ended and dismissed.
    suspend fun run() {
        // The combine emits only after both flows have a value and pairs their latest values;
        // first() stops collecting after one match and throws if the source ends without one.
        val (slot, reverseTrialPromoId) =
            EndScreenPairFlow(
                combine(EndScreenPromoIdFlow(stateFlow), EndScreenStateFlow(stateFlow), ::Pair)
                    .map { (reverseTrialPromoId, endViewModel) ->
                        Triple(endViewModel.slot, endViewModel, reverseTrialPromoId)
                    }
                    .filter {
                        // The state is carried in the triple only for this check;
                        // EndScreenPairFlow then drops it.
                        it.second !is ReverseTrialEndViewModel.State.Initializing &&
                            it.second !is ReverseTrialEndViewModel.State.Disposed
                    }
            )
                .first()
        analytics.logAnalytics(AnalyticsEvent.PROMOTION_ENDED, slot, reverseTrialPromoId, mapOf("status" to "expired"))
        analytics.logAnalytics(AnalyticsEvent.PROMOTION_DISMISSED, slot, reverseTrialPromoId, mapOf("status" to "expired"))
    }
}
