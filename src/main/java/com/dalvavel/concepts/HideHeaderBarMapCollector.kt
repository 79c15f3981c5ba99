/*
 * Maps each overlays visibility value to its hideHeaderBar flag and emits it downstream,
 * suspending until the downstream collector returns.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel

import kotlinx.coroutines.flow.FlowCollector

class HideHeaderBarMapCollector(private val collector: FlowCollector<Boolean>): FlowCollector<OverlaysViewModel.OverlaysVisibility> {
    override suspend fun emit(value: OverlaysViewModel.OverlaysVisibility) {
        collector.emit(value.hideHeaderBar)
    }
}
