package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only values with a non-empty description while both flags are set.
 */
class PackDescriptionFilterCollector(private val collector: FlowCollector<Triple<String, Boolean, Boolean>>) : FlowCollector<Triple<String, Boolean, Boolean>> {
    override suspend fun emit(value: Triple<String, Boolean, Boolean>) {
        // Same rule as the pack name filter: empty text is dropped regardless of flags.
        if (value.first.length > 0 && value.second && value.third) {
            collector.emit(value)
        }
    }
}
