package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

internal class PackSearchCollector(
    private val viewModel: ObjectsViewModel,
) : FlowCollector<Pair<Boolean, String>> {

    override suspend fun emit(value: Pair<Boolean, String>) {
        value.apply {
            val (withPackId, text) = this
            // A false flag drops the text, with no pack search at all.
            if (withPackId) viewModel.objectsRepository.packSearch(text)
        }
    }
}
