/*
 * Turns a flow of Int values into ColumnDefinition values; each collect call runs the upstream
 * once through ColumnDefinitionFlowCollector.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ColumnDefinitionFlow(private val upstream: Flow<Int>): Flow<ColumnDefinition> {
    override suspend fun collect(collector: FlowCollector<ColumnDefinition>) {
        upstream.collect(ColumnDefinitionFlowCollector(collector))
    }
}
