/*
 * The terminal collector for the pairs of consecutive distinct start-screen states emitted by
 * CollectStartScreenPairing. It is built with the shared ReverseTrialAnalytics.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.FlowCollector

internal class CollectStartScreenPairCollector(
    private val analytics: ReverseTrialAnalytics,
) : FlowCollector<Pair<ReverseTrialStartViewModel.State, ReverseTrialStartViewModel.State>> {
    override suspend fun emit(
        value: Pair<ReverseTrialStartViewModel.State, ReverseTrialStartViewModel.State>,
    ) {
    }
}
