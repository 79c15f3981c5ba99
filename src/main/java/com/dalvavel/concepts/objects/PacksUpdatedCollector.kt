/*
 * Sends every emitted pack list to the view model's objectsAnalytics; it does not forward the list
 * anywhere else.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.list.PackListItem
import kotlinx.coroutines.flow.FlowCollector

internal class PacksUpdatedCollector(private val viewModel: ObjectsViewModel) : FlowCollector<List<PackListItem>> {
    override suspend fun emit(packs: List<PackListItem>) {
        viewModel.objectsAnalytics.packsUpdated(packs)
    }
}
