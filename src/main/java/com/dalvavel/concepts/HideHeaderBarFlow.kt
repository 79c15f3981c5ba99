/*
 * Exposes the hideHeaderBar flag of each overlays visibility value as a Boolean flow; every
 * collect re-collects the upstream through HideHeaderBarMapCollector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HideHeaderBarFlow(private val upstream: Flow<OverlaysViewModel.OverlaysVisibility>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HideHeaderBarMapCollector(collector))
    }
}
