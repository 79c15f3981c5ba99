/*
 * Each collect of this flow wraps the downstream collector in ObjectNameFilterCollector, so only
 * triples whose page has a value and whose flag is true get through.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.edit.EditObjectState
import com.dalvavel.concepts.objects.model.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObjectNameFilterFlow(private val upstream: Flow<Triple<String?, Page<EditObjectState>, Boolean>>) : Flow<Triple<String?, Page<EditObjectState>, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Triple<String?, Page<EditObjectState>, Boolean>>) {
        // The filter is created per collection, so separate collectors never share one.
        upstream.collect(ObjectNameFilterCollector(collector))
    }
}
