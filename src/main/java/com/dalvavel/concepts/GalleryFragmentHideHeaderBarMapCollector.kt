/*
 * Maps each overlays visibility value to its hideHeaderBar flag and passes that Boolean on to the
 * wrapped collector.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.OverlaysViewModel
import kotlinx.coroutines.flow.FlowCollector

/** @see kotlinx.coroutines.flow.map */
public class GalleryFragmentHideHeaderBarMapCollector<T>(
    private val thisUnsafeFlow: FlowCollector<Boolean>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not an overlays visibility state makes this cast throw
        // ClassCastException.
        val transform = (value as OverlaysViewModel.OverlaysVisibility).hideHeaderBar
        thisUnsafeFlow.emit(transform)
    }
}
