/*
 * Reduces each overlay visibility update to whether the objects overlay is in the visible order,
 * and passes that Boolean to the wrapped collector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.layout.Overlay

import kotlinx.coroutines.flow.FlowCollector

internal class OverlaysObjectsVisibleCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<OverlaysViewModel.OverlaysVisibility> {
    /**
     * A value is forwarded on every update, even when it matches the last one, because no previous
     * value is kept.
     */
    override suspend fun emit(value: OverlaysViewModel.OverlaysVisibility) =
        collector.emit(value.visibleOrder.contains(Overlay.Objects))
}
