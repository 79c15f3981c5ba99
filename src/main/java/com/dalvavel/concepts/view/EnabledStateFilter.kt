/*
 * Forwards a state downstream only when its enabled flag is true; disabled states are dropped, not
 * buffered or replayed later.
 */
package com.dalvavel.concepts.view

import com.dalvavel.concepts.store.Bytebot
import kotlinx.coroutines.flow.FlowCollector

class EnabledStateFilter(
    private val downstream: FlowCollector<Bytebot.BytebotState>
) : FlowCollector<Bytebot.BytebotState> {

    override suspend fun emit(value: Bytebot.BytebotState) {
        if (value.enabled) {
            downstream.emit(value)
        }
    }
}
