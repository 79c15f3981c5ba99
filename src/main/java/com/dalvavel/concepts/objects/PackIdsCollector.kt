/*
 * Sends each non-empty list of market pack ids to the view model and drops empty ones.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

internal class PackIdsCollector(private val viewModel: ObjectsViewModel) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        if (value.isNotEmpty()) {
            viewModel.onMarketPackIdsChanged(value)
        }
    }
}
