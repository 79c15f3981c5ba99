/*
 * Forwards each input state's end view model state downstream and drops states where it is null,
 * so only present end states pass.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.FlowCollector

internal class EndScreenStateCollector(
    private val collector: FlowCollector<ReverseTrialEndViewModel.State>
) : FlowCollector<ReverseTrialAnalytics.InputState> {
    override suspend fun emit(value: ReverseTrialAnalytics.InputState) {
        value.endViewModel?.let { collector.emit(it) }
    }
}
