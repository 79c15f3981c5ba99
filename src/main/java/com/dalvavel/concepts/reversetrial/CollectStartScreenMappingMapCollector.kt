/*
 * Reduces each start-screen state to the pair of its questionnaire submitted flag and its slot.
 * The later distinctUntilChanged compares these pairs.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.interstitial.InterstitialViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class CollectStartScreenMappingMapCollector(
    private val downstream: FlowCollector<Pair<Boolean, InterstitialViewModel.Slot>>,
) : FlowCollector<ReverseTrialStartViewModel.State> {
    override suspend fun emit(value: ReverseTrialStartViewModel.State) {
        return downstream.emit(value.questionnaireState.submitted to value.slot)
    }
}
