/*
 * A flow that forwards upstream triples only when the name is non-empty and both flags are true.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PackNameFilterFlow(private val upstream: Flow<Triple<String, Boolean, Boolean>>) : Flow<Triple<String, Boolean, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Triple<String, Boolean, Boolean>>) {
        // The wrapping filter is created again for each collection.
        upstream.collect(PackNameFilterCollector(collector))
    }
}
