/*
 * Exposes a triple flow as a flow of slot and promo id pairs; nothing runs until it is collected,
 * and each collection starts a fresh collection of the source.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.interstitial.InterstitialViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EndScreenPairFlow(
    private val source: Flow<Triple<InterstitialViewModel.Slot, ReverseTrialEndViewModel.State, String>>
) : Flow<Pair<InterstitialViewModel.Slot, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<InterstitialViewModel.Slot, String>>) {
        source.collect(EndScreenPairCollector(collector))
    }
}
