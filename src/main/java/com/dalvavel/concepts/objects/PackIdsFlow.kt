/*
 * Wraps a pack list flow so that PackIdsMapCollector turns each emitted list into its market ids.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.list.PackListItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PackIdsFlow(private val source: Flow<List<PackListItem>>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        source.collect(PackIdsMapCollector(collector))
    }
}
