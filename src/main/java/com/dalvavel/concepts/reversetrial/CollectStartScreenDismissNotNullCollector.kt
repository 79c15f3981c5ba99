/*
 * Drops input states whose startViewModel is null and passes the non-null start-screen state on to
 * the downstream collector.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.FlowCollector

internal class CollectStartScreenDismissNotNullCollector(
    private val downstream: FlowCollector<ReverseTrialStartViewModel.State>,
) : FlowCollector<ReverseTrialAnalytics.InputState> {
    override suspend fun emit(value: ReverseTrialAnalytics.InputState) {
        // A null state returns without emitting, so downstream never sees a gap or a null.
        val state = value.startViewModel ?: return
        return downstream.emit(state)
    }
}
