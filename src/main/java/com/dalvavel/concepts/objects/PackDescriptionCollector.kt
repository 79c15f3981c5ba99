package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

internal class PackDescriptionCollector(private val viewModel: ObjectsViewModel) : FlowCollector<Triple<String, Boolean, Boolean>> {
    override suspend fun emit(value: Triple<String, Boolean, Boolean>) {
        // Forwards only the description text; the two flags are not used here.
        viewModel.objectsRepository.packDescriptionChanged(value.first)
    }
}
