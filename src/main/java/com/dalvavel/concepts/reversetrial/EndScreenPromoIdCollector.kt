/*
 * Forwards each input state's promo id downstream and skips states whose id is null, so the
 * downstream collector never receives null.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.FlowCollector

internal class EndScreenPromoIdCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<ReverseTrialAnalytics.InputState> {
    override suspend fun emit(value: ReverseTrialAnalytics.InputState) {
        value.reverseTrialPromoId?.let { collector.emit(it) }
    }
}
