/*
 * A cold Flow wrapper that yields only non-null start-screen states. Each collect re-subscribes
 * upstream through a new CollectStartScreenMappingNotNullCollector.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CollectStartScreenMappingNotNullFlow(
    private val upstream: Flow<ReverseTrialAnalytics.InputState>,
) : Flow<ReverseTrialStartViewModel.State> {
    override suspend fun collect(collector: FlowCollector<ReverseTrialStartViewModel.State>) {
        upstream.collect(CollectStartScreenMappingNotNullCollector(collector))
    }
}
