package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only values with a non-empty name while both flags are set.
 */
class PackNameFilterCollector(private val collector: FlowCollector<Triple<String, Boolean, Boolean>>) : FlowCollector<Triple<String, Boolean, Boolean>> {
    override suspend fun emit(value: Triple<String, Boolean, Boolean>) {
        val text = value.first
        // An empty name is dropped even when both flags are true; nothing is emitted then.
        if (text.length > 0 && value.second && value.third) {
            collector.emit(value)
        }
    }
}
