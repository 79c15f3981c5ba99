/*
 * Wraps each upstream String in a TextFieldValue; each collect call runs the upstream once through
 * TextFieldValueFlowCollector.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TextFieldValueFlow(private val upstream: Flow<String>): Flow<TextFieldValue> {
    override suspend fun collect(collector: FlowCollector<TextFieldValue>) {
        upstream.collect(TextFieldValueFlowCollector(collector))
    }
}
