/*
 * Maps each upstream value to whether Overlay.Objects appears in its visibleOrder, and emits that
 * boolean downstream.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.layout.Overlay
import kotlinx.coroutines.flow.FlowCollector

class ObjectsVisibilityMapCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if the value is not an OverlaysVisibility.
        downstream.emit((value as OverlaysViewModel.OverlaysVisibility).visibleOrder.contains(Overlay.Objects))
    }

}
