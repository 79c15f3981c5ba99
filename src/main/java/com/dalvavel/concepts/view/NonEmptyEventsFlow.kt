/*
 * Exposes the source flow with empty event lists removed, wrapping each collector in
 * NonEmptyEventsFilter so filtering happens on every collection.
 */
package com.dalvavel.concepts.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyEventsFlow(
    private val source: Flow<List<DialogWorkspace.Event>>
) : Flow<List<DialogWorkspace.Event>> {

    override suspend fun collect(collector: FlowCollector<List<DialogWorkspace.Event>>) {
        source.collect(NonEmptyEventsFilter(collector))
    }
}
