/*
 * Drives the analytics job from start-screen state. Two concurrent collectors pair the active
 * reverse trial with the start view model and skip states missing either one: one calls
 * startAnalytics when the shown page, slot or promo id changes, and the other passes each
 * dismissal to DismissedAnalyticsCollector.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.reversetrial.ReverseTrialAnalytics.InputState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Initiate and cancel analytics tracking when the start screen is shown.
 */
private suspend fun ReverseTrialAnalytics.collectStartScreen(stateFlow: Flow<InputState>) {
    // Suspends until both collectors finish; if one throws, the other is cancelled and the error
    // is rethrown.
    coroutineScope {
        launch {
            // combine emits only once both sides have a value, and distinctUntilChanged drops
            // repeats, so an unchanged page, slot and promo id does not restart analytics.
            combine(
                stateFlow.mapNotNull { it.activeReverseTrial },
                stateFlow.mapNotNull { it.startViewModel },
                ::Pair,
            )
                .mapNotNull { (active, state) ->
                    state.popUpState.page?.let { page -> Triple(page, state.slot, active.promoId) }
                }
                .distinctUntilChanged()
                .pairwise()
                .collect { (_, after) ->
                    // The shown page changed, so (re)start the analytics job.
                    startAnalytics(
                        promoId = after.third,
                        slot = after.second,
                    )
                }
        }
        launch {
            // With no distinctUntilChanged here, every combined emission carrying a dismissal
            // reaches the collector, including repeats.
            combine(
                stateFlow.mapNotNull { it.activeReverseTrial },
                stateFlow.mapNotNull { it.startViewModel },
                ::Pair,
            )
                // Only pass on states in which the pop-up has been dismissed.
                .mapNotNull { (active, state) ->
                    state.popUpState.dismissed?.let { dismissed ->
                        Triple(dismissed, state.slot, active.promoId)
                    }
                }
                .collect(DismissedAnalyticsCollector(this@collectStartScreen))
        }
    }
}
