/*
 * Turns each page index collected from a flow into a UIEvent.GroupChangedSwipe event passed to
 * events.
 */
package com.dalvavel.concepts.store.compose

import com.dalvavel.concepts.store.model.UIEvent

import kotlinx.coroutines.flow.FlowCollector

class StoreFrontGroupSwipeCollector(
    val events: (UIEvent) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        events(UIEvent.GroupChangedSwipe(value))
    }
}
