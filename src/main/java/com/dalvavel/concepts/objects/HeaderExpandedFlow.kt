/*
 * Maps lazily: nothing runs until collect, which subscribes upstream with a
 * HeaderExpandedCollector around the given collector.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HeaderExpandedFlow(
    private val upstream: Flow<ImagesHeader?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return upstream.collect(HeaderExpandedCollector(collector))
    }
}
