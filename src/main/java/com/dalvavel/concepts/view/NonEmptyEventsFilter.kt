/*
 * Passes each event list downstream unless it is empty, so the downstream collector never receives
 * a list without elements.
 */
package com.dalvavel.concepts.view

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyEventsFilter(
    private val downstream: FlowCollector<List<DialogWorkspace.Event>>
) : FlowCollector<List<DialogWorkspace.Event>> {

    override suspend fun emit(value: List<DialogWorkspace.Event>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
