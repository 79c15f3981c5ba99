/*
 * Turns a stream of analytics input states into one start-tracking call for each distinct
 * dismissal of the start screen while the trial is active.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.interstitial.InterstitialViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

internal suspend fun ReverseTrialAnalytics.collectStartScreenStates(stateFlow: Flow<ReverseTrialAnalytics.InputState>) {
    // Non-Active trial states are dropped, so `combine` keeps pairing with the last Active value
    // seen.
    val activeFlow: Flow<ReverseTrial.State.Active> = stateFlow.mapNotNull { it.trialState as? ReverseTrial.State.Active }
    val dismissClickedStartFlow: Flow<ReverseTrialStartViewModel.State> = stateFlow.mapNotNull { it.startState }
    // `combine` emits nothing until both flows have emitted at least once. `distinctUntilChanged`
    // compares the triples by value, so an unrelated input update that rebuilds the same triple
    // does not track the start again.
    val combinedFlow: Flow<Triple<ReverseTrialStartViewModel.Dismissed, InterstitialViewModel.Slot, String>> =
        activeFlow.combine(dismissClickedStartFlow, ::Pair)
            .mapNotNull { (active, start) ->
                // Only emit once the start screen has been dismissed
                val dismissed = start.dismissed ?: return@mapNotNull null
                Triple(
                    dismissed,
                    active.slot,
                    active.variant,
                )
            }.distinctUntilChanged()

    combinedFlow.collect { (_, slot, variant) ->
        trackStart(
            slotHash = slot.hash,
            variant = variant,
        )
    }
}
