/*
 * A cold Flow wrapper that maps start-screen states to (submitted, slot) pairs. Each collect
 * subscribes upstream with a fresh CollectStartScreenMappingMapCollector around the caller's
 * collector.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.interstitial.InterstitialViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CollectStartScreenMappingMapFlow(
    private val upstream: Flow<ReverseTrialStartViewModel.State>,
) : Flow<Pair<Boolean, InterstitialViewModel.Slot>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<Boolean, InterstitialViewModel.Slot>>,
    ) {
        upstream.collect(CollectStartScreenMappingMapCollector(collector))
    }
}
