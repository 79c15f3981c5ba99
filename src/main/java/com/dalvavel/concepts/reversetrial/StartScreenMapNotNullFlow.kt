/*
 * When collected, collects the input-state flow through a StartScreenMapNotNullCollector, so the
 * caller receives the page index and slot of each state that has a start screen.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.interstitial.InterstitialViewModel.Slot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StartScreenMapNotNullFlow(
    private val upstream: Flow<ReverseTrialAnalytics.InputState>,
) : Flow<Pair<Int, Slot>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Slot>>) {
        upstream.collect(StartScreenMapNotNullCollector(collector))
    }
}
