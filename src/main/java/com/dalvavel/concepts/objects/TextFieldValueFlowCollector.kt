/*
 * Emits one TextFieldValue per String, always built with false as its second argument.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

class TextFieldValueFlowCollector(private val downstream: FlowCollector<TextFieldValue>): FlowCollector<String> {
    override suspend fun emit(value: String) {
        downstream.emit(TextFieldValue(value, false))
    }
}
