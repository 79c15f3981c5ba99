/*
 * A Flow of booleans that, each time it is collected, collects the upstream overlays visibility
 * and maps every value to whether Objects is visible.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObjectsVisibilityFlow(
    private val upstream: Flow<OverlaysViewModel.OverlaysVisibility>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ObjectsVisibilityMapCollector(collector))
    }
}
