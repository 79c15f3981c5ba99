/*
 * Feeds pairs of start-screen states to CollectStartScreenPairCollector. Unlike the Dismiss and
 * Mapping chains, it filters nulls with the library mapNotNull rather than hand-written not-null
 * classes.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

internal class CollectStartScreenPairing(
    private val analytics: ReverseTrialAnalytics,
    private val stateFlow: Flow<ReverseTrialAnalytics.InputState>,
) {
    /**
     * This suspends for as long as stateFlow keeps emitting.
     */
    suspend fun run() {
        // Pairs each distinct start-screen state with the one before it.
        analytics.pairwise(
            stateFlow.mapNotNull { it.startViewModel }
                .distinctUntilChanged(),
        ).collect(CollectStartScreenPairCollector(analytics))
    }
}
