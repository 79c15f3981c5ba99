package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

internal class SearchStateCollector(
    private val viewModel: ObjectsViewModel
) : FlowCollector<ImageSearchState> {

    override suspend fun emit(value: ImageSearchState) {
        value.apply {
            val (
                lastSelected,
                inSearchMode,
                objectsMode,
                query,
                columns
            ) = this
            if (lastSelected) {
                // Image search needs objects mode, search mode and a query of at least 3
                // characters, but the list search below runs whenever lastSelected is true.
                if (objectsMode && inSearchMode && query.length >= 3) {
                    viewModel.searchImages(query, columns)
                }
                viewModel.objectsRepository.listSearch(query)
            }
        }
    }
}
