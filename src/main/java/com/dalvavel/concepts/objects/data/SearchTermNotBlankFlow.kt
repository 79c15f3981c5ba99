/*
 * Wraps a source flow so that collecting it yields one Boolean per source value, true when that
 * string is non-empty.
 */
package com.dalvavel.concepts.objects.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchTermNotBlankFlow<T>(private val source: Flow<T>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call collects the source again.
        source.collect(SearchTermNotBlankCollector(collector))
    }
}
