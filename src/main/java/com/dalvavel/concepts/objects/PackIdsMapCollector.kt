/*
 * Emits each pack list's non-null market ids in order; packs without one are skipped, which can
 * leave an empty list.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.list.PackListItem

import kotlinx.coroutines.flow.FlowCollector

internal class PackIdsMapCollector(private val downstream: FlowCollector<List<String>>) : FlowCollector<List<PackListItem>> {
    override suspend fun emit(value: List<PackListItem>) {
        downstream.emit(value.mapNotNull { it.marketId })
    }
}
