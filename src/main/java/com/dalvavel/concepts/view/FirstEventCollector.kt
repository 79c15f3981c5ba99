/*
 * Forwards only the first event of each emitted list; an empty list makes first() throw
 * NoSuchElementException.
 */
package com.dalvavel.concepts.view

import kotlinx.coroutines.flow.FlowCollector

class FirstEventCollector(
    private val downstream: FlowCollector<DialogWorkspace.Event>
) : FlowCollector<List<DialogWorkspace.Event>> {
    override suspend fun emit(value: List<DialogWorkspace.Event>) {
        downstream.emit(value.first())
    }
}
