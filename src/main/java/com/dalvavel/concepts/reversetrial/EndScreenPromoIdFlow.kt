/*
 * Wraps an input state flow as a flow of non-null promo ids, using EndScreenPromoIdCollector to
 * filter items on every collection.
 */
package com.dalvavel.concepts.reversetrial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EndScreenPromoIdFlow(
    private val source: Flow<ReverseTrialAnalytics.InputState>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(EndScreenPromoIdCollector(collector))
    }
}
