package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.edit.EditObjectState
import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.FlowCollector

internal class ObjectNameCollector(private val viewModel: ObjectsViewModel) : FlowCollector<Triple<String?, Page<EditObjectState>, Boolean>> {
    override suspend fun emit(value: Triple<String?, Page<EditObjectState>, Boolean>) {
        // A null name is skipped, so the repository never receives null; page and flag go unused.
        value.first?.let {
            viewModel.objectsRepository.objectNameChanged(it)
        }
    }
}
