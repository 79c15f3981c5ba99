package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

/**
 * Example: maxColumns of 4 gives a limit of 4, or 8 while search text is present.
 */
internal class MaxThumbnailsCollector(private val viewModel: ObjectsViewModel) : FlowCollector<Pair<ColumnDefinition, Boolean>> {
    override suspend fun emit(value: Pair<ColumnDefinition, Boolean>) {
        val columnSize = value.first
        val hasSearchText = value.second
        // the flag doubles the thumbnail limit
        viewModel.objectsRepository.maxThumbnailsChanged(columnSize.maxColumns * if (hasSearchText) 2 else 1)
    }
}
