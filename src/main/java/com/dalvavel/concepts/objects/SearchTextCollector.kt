/*
 * Forwards the value string of each incoming TextFieldValue downstream, one String per upstream
 * emission.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.FlowCollector

class SearchTextCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<TextFieldValue> {

    override suspend fun emit(value: TextFieldValue) {
        return downstream.emit(value.value)
    }
}
