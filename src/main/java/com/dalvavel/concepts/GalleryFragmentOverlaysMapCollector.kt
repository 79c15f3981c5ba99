/*
 * Maps each overlays visibility value to its visibleOrder list and emits that list to the wrapped
 * collector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.layout.Overlay
import kotlinx.coroutines.flow.FlowCollector

/** @see kotlinx.coroutines.flow.map */
public class GalleryFragmentOverlaysMapCollector<T>(
    private val thisUnsafeFlow: FlowCollector<List<Overlay>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Input of any other type fails this cast with ClassCastException.
        val transform = (value as OverlaysViewModel.OverlaysVisibility).visibleOrder
        thisUnsafeFlow.emit(transform)
    }
}
