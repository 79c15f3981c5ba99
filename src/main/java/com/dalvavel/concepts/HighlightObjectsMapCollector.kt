/*
 * Maps each overlays visibility value to its highlightObjects flag and emits it downstream,
 * suspending until the downstream collector returns.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel

import kotlinx.coroutines.flow.FlowCollector

class HighlightObjectsMapCollector(private val collector: FlowCollector<Boolean>): FlowCollector<OverlaysViewModel.OverlaysVisibility> {
    override suspend fun emit(value: OverlaysViewModel.OverlaysVisibility) {
        collector.emit(value.highlightObjects)
    }
}
