/*
 * Applies each overlay position emitted by a flow to the fragment's app overlay, letting the
 * position object update that view's layout parameters.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.OverlayPositioning
import kotlinx.coroutines.flow.FlowCollector

internal class AppOverlayPositionCollector(
    private val fragment: CanvasFragment,
) : FlowCollector<OverlayPositioning.OverlayPosition> {
    override suspend fun emit(overlayPosition: OverlayPositioning.OverlayPosition) {
        overlayPosition.updateLayoutParams(fragment.appOverlay)
    }
}
