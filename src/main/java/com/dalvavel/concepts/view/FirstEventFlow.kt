/*
 * Turns a flow of event lists into a flow of single events by collecting through
 * FirstEventCollector, discarding later events.
 */
package com.dalvavel.concepts.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstEventFlow(
    private val source: Flow<List<DialogWorkspace.Event>>
) : Flow<DialogWorkspace.Event> {

    override suspend fun collect(collector: FlowCollector<DialogWorkspace.Event>) {
        source.collect(FirstEventCollector(collector))
    }
}
