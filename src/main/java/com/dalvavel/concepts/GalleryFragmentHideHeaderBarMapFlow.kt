/*
 * Presents an overlays visibility flow as a Boolean flow: each collect subscribes to the source
 * and routes its items through the header bar mapping collector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class GalleryFragmentHideHeaderBarMapFlow(
    private val thisUnsafeTransformInlined: Flow<OverlaysViewModel.OverlaysVisibility>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        thisUnsafeTransformInlined.collect(GalleryFragmentHideHeaderBarMapCollector<Any?>(collector))
    }
}
