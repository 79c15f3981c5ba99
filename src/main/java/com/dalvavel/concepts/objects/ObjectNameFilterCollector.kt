package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.edit.EditObjectState
import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only values whose page has a value while the flag is set.
 */
class ObjectNameFilterCollector(private val collector: FlowCollector<Triple<String?, Page<EditObjectState>, Boolean>>) : FlowCollector<Triple<String?, Page<EditObjectState>, Boolean>> {
    override suspend fun emit(value: Triple<String?, Page<EditObjectState>, Boolean>) {
        // Unlike the pack filters, the name is not checked here, so a null or empty name still
        // passes.
        if (value.second.hasValue && value.third) {
            collector.emit(value)
        }
    }
}
