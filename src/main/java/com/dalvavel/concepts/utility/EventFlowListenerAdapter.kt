package com.dalvavel.concepts.utility

import kotlinx.coroutines.flow.Flow

/**
 * Allows to register an event listener (the UI wants to know something has happened)
 * in a Class that can only accept event listeners, without having to implement the
 * additional method.
 */
class EventFlowListenerAdapter<T>(
    private val events: MutableEventFlow<T>,
) : EventFlowListener<T>, EventFlow<T> by events {

    /**
     * Each callback is queued in events. All EventFlow calls are delegated to that same instance.
     */
    override fun onEvent(event: T) {
        events.add(event)
    }
}
