package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

internal class PackNameCollector(private val viewModel: ObjectsViewModel) : FlowCollector<Triple<String, Boolean, Boolean>> {
    override suspend fun emit(value: Triple<String, Boolean, Boolean>) {
        // Only the name is forwarded; both flags are ignored here.
        viewModel.objectsRepository.packNameChanged(value.first)
    }
}
