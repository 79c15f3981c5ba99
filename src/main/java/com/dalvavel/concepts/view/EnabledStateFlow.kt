/*
 * Wraps a source flow so each collector receives only enabled states, by routing collection
 * through EnabledStateFilter; every collect call re-collects the source.
 */
package com.dalvavel.concepts.view

import com.dalvavel.concepts.store.Bytebot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnabledStateFlow(
    private val source: Flow<Bytebot.BytebotState>
) : Flow<Bytebot.BytebotState> {

    override suspend fun collect(collector: FlowCollector<Bytebot.BytebotState>) {
        source.collect(EnabledStateFilter(collector))
    }
}
