/*
 * Presents an overlays visibility flow as a flow of overlay lists: each collect subscribes to the
 * source and maps its items through the overlays mapping collector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.layout.Overlay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class GalleryFragmentOverlaysMapFlow(
    private val thisUnsafeTransformInlined: Flow<OverlaysViewModel.OverlaysVisibility>,
) : Flow<List<Overlay>> {
    override suspend fun collect(collector: FlowCollector<List<Overlay>>) {
        thisUnsafeTransformInlined.collect(GalleryFragmentOverlaysMapCollector<Any?>(collector))
    }
}
