/*
 * Wraps an input state flow as a flow of end view model states; each collection runs the source
 * again through EndScreenStateCollector, which drops nulls.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EndScreenStateFlow(
    private val source: Flow<ReverseTrialAnalytics.InputState>
) : Flow<ReverseTrialEndViewModel.State> {
    override suspend fun collect(collector: FlowCollector<ReverseTrialEndViewModel.State>) {
        source.collect(EndScreenStateCollector(collector))
    }
}
