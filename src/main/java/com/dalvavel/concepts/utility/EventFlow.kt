package com.dalvavel.concepts.utility

import kotlinx.coroutines.flow.Flow

/**
 * Events are held until consumed for that event or clear is called, so a subscriber must report
 * each one it handles.
 */
interface EventFlow<T> {
    /**
     * Can be used to subscribe to events.
     */
    val flow: Flow<T>

    /**
     * For the given event, remove it from the list of events.
     */
    infix fun consumed(event: T)

    /**
     * Add event to the list of events.
     */
    infix fun add(event: T)

    /**
     * Remove all events.
     */
    fun clear()
}
