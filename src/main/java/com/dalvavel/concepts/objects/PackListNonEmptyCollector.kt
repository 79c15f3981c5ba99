/*
 * Forwards pack lists downstream unchanged but drops each empty one, so the downstream collector
 * gets only lists with at least one item.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.list.PackListItem

import kotlinx.coroutines.flow.FlowCollector

internal class PackListNonEmptyCollector(private val downstream: FlowCollector<List<PackListItem>>) : FlowCollector<List<PackListItem>> {
    override suspend fun emit(value: List<PackListItem>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
