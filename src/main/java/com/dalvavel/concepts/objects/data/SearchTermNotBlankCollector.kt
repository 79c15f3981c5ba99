/*
 * Turns each emitted value into a Boolean that says whether it is non-empty.
 */
package com.dalvavel.concepts.objects.data

import kotlinx.coroutines.flow.FlowCollector

internal class SearchTermNotBlankCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Whitespace-only text yields true, and a value that is not a String throws
        // ClassCastException.
        collector.emit((value as String).isNotEmpty())
    }
}
