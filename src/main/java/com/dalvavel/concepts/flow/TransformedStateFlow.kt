/*
 * Wraps a flow as a StateFlow whose value is read on demand from a supplier function, while each
 * collector gets its own sharing of the flow.
 */
package com.dalvavel.concepts.flow

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal class TransformedStateFlow<T>(
    private val getValue: () -> T,
    private val flow: Flow<T>,
) : StateFlow<T> {

    override val value: T
        get() = getValue()

    override val replayCache: List<T>
        get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        coroutineScope {
            // stateIn suspends until the first emission, and the scope stays open until the
            // collector is cancelled.
            flow.stateIn(this).collect(collector)
        }
    }

}
