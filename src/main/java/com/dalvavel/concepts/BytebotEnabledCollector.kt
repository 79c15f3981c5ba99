/*
 * Forwards only the enabled flag of each incoming BytebotState to the wrapped Boolean collector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.store.Bytebot.BytebotState
import kotlinx.coroutines.flow.FlowCollector

class BytebotEnabledCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<BytebotState> {
    override suspend fun emit(value: BytebotState) {
        collector.emit(value.enabled)
    }
}
