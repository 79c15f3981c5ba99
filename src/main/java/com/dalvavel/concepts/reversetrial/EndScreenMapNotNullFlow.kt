/*
 * When collected, collects the upstream through an EndScreenMapNotNullCollector wrapping the
 * caller's collector, so only non-null end-screen states are emitted.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EndScreenMapNotNullFlow(
    private val upstream: Flow<ReverseTrialAnalytics.InputState>,
) : Flow<ReverseTrialEndViewModel.State> {
    override suspend fun collect(collector: FlowCollector<ReverseTrialEndViewModel.State>) {
        upstream.collect(EndScreenMapNotNullCollector(collector))
    }
}
