/*
 * Builds one ColumnDefinition per incoming Int from that Int, a maximum column count derived from
 * it, and a cell gap derived from both.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.compose.model.calculateObjectCellGapForColumns
import com.dalvavel.concepts.objects.compose.model.calculateObjectImageMaxColumns
import kotlinx.coroutines.flow.FlowCollector

class ColumnDefinitionFlowCollector(private val downstream: FlowCollector<ColumnDefinition>): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val maxColumns = calculateObjectImageMaxColumns(value)
        // The gap calculation takes maxColumns as input, so these two calls must stay in this
        // order.
        val cellGap = calculateObjectCellGapForColumns(value, maxColumns)
        downstream.emit(ColumnDefinition(value, maxColumns, cellGap))
    }
}
