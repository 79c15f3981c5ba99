/*
 * Logs a questionnaire submit from the stream of start-screen states. The chain drops null states,
 * maps each to its (submitted, slot) pair, removes consecutive repeats and logs.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class CollectStartScreenMapping(
    private val analytics: ReverseTrialAnalytics,
    private val stateFlow: Flow<ReverseTrialAnalytics.InputState>,
) {
    suspend fun run() {
        // The order matters. For example, pairs (false,A),(true,A),(true,A),(true,B) reach the
        // submit collector as (false,A),(true,A),(true,B), which logs twice.
        CollectStartScreenMappingMapFlow(CollectStartScreenMappingNotNullFlow(stateFlow))
            .distinctUntilChanged()
            .collect(CollectStartScreenSubmitCollector(analytics))
    }
}
