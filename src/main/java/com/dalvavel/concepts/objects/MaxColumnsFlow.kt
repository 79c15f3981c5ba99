/*
 * Exposes a ColumnDefinition flow as Ints; each collect subscribes upstream through a fresh
 * MaxColumnsCollector wrapping the caller's collector.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxColumnsFlow(
    private val upstream: Flow<ColumnDefinition>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        return upstream.collect(MaxColumnsCollector(collector))
    }
}
