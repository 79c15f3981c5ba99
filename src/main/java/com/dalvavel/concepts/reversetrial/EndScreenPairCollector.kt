/*
 * Narrows each slot, end state and promo id triple to a slot and promo id pair before passing it
 * downstream.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.interstitial.InterstitialViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class EndScreenPairCollector(
    private val collector: FlowCollector<Pair<InterstitialViewModel.Slot, String>>
) : FlowCollector<Triple<InterstitialViewModel.Slot, ReverseTrialEndViewModel.State, String>> {
    override suspend fun emit(value: Triple<InterstitialViewModel.Slot, ReverseTrialEndViewModel.State, String>) {
        // The emit suspends until the downstream collector has handled the pair.
        collector.emit(value.first to value.third)
    }
}
