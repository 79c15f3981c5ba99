/*
 * Emits only the value property of each TextFieldValue and drops any other field it holds.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

class TextStringFlowCollector(private val downstream: FlowCollector<String>): FlowCollector<TextFieldValue> {
    override suspend fun emit(value: TextFieldValue) {
        downstream.emit(value.value)
    }
}
