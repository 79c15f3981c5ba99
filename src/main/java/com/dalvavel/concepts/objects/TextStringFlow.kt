/*
 * Maps a flow of TextFieldValue to plain strings; each collect call runs the upstream once through
 * TextStringFlowCollector.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TextStringFlow(private val upstream: Flow<TextFieldValue>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(TextStringFlowCollector(collector))
    }
}
