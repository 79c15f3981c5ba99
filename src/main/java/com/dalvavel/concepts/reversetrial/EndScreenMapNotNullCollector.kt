/*
 * Forwards each input state's endViewModel downstream, dropping inputs where it is null.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.FlowCollector

internal class EndScreenMapNotNullCollector<T>(
    private val downstream: FlowCollector<ReverseTrialEndViewModel.State>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast fails with ClassCastException if values are not
        // ReverseTrialAnalytics.InputState.
        val endViewModel = (value as ReverseTrialAnalytics.InputState).endViewModel

        if (endViewModel != null) {
            downstream.emit(endViewModel)
        }
    }
}
