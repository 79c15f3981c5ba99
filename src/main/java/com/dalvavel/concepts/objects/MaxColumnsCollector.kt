/*
 * Forwards the maxColumns value of each incoming ColumnDefinition downstream, one Int per upstream
 * emission.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

class MaxColumnsCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<ColumnDefinition> {

    override suspend fun emit(value: ColumnDefinition) {
        return downstream.emit(value.maxColumns)
    }
}
