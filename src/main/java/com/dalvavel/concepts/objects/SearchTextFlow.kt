/*
 * Exposes a TextFieldValue flow as Strings; each collect subscribes upstream through a fresh
 * SearchTextCollector around the caller's collector.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchTextFlow(
    private val upstream: Flow<TextFieldValue>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        return upstream.collect(SearchTextCollector(collector))
    }
}
