/*
 * A flow that passes on upstream triples only when the description is non-empty and both flags are
 * true.
 */
package com.dalvavel.concepts.objects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PackDescriptionFilterFlow(private val upstream: Flow<Triple<String, Boolean, Boolean>>) : Flow<Triple<String, Boolean, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Triple<String, Boolean, Boolean>>) {
        // A new filter wraps each downstream collector on every collect call.
        upstream.collect(PackDescriptionFilterCollector(collector))
    }
}
