package com.dalvavel.concepts.utility

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The pending events are delivered one at a time, oldest first: the next one is emitted once the
 * one before it is consumed. isSame decides when an added event repeats one still pending (it is
 * then dropped) and which pending events consumed removes.
 */
class MutableEventFlow<T>(
    private val isSame: (T, T) -> Boolean = { eventA, eventB -> eventA == eventB },
) : EventFlow<T> {

    // Each add gets its own entry, so an event added again after it was consumed is new.
    private class Entry<T>(val event: T)

    private val entries = MutableStateFlow<List<Entry<T>>>(emptyList())

    override val flow: Flow<T> = entries
        .map { it.firstOrNull() }
        .distinctUntilChanged { old, new -> old === new }
        .filterNotNull()
        .map { it.event }

    override fun consumed(event: T) {
        entries.update { pending -> pending.filterNot { isSame(it.event, event) } }
    }

    override fun add(event: T) {
        entries.update { pending ->
            if (pending.any { isSame(it.event, event) }) pending else pending + Entry(event)
        }
    }

    override fun clear() {
        entries.value = emptyList()
    }

    fun isEmpty(): Boolean = entries.value.isEmpty()

    fun last(): T = entries.value.last().event
}
