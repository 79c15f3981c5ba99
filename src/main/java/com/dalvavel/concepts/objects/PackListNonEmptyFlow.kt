/*
 * Wraps a pack list flow so that PackListNonEmptyCollector filters each emission and collectors
 * see only non-empty lists.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.list.PackListItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PackListNonEmptyFlow(private val source: Flow<List<PackListItem>>) : Flow<List<PackListItem>> {
    override suspend fun collect(collector: FlowCollector<List<PackListItem>>) {
        source.collect(PackListNonEmptyCollector(collector))
    }
}
