/*
 * Routes each object dropped on the overlays view to an ObjectDropCollector that is given the
 * fragment and that view.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controls.CanvasOverlaysContainerView

class ObjectDropCollectionBlock(
    private val canvasOverlaysContainerView: CanvasOverlaysContainerView,
    private val fragment: CanvasFragment,
) {
    suspend operator fun invoke() {
        // Suspends the caller while collection runs, and one collector serves every drop during
        // this call.
        canvasOverlaysContainerView
            .objectDropped
            .collect(
                ObjectDropCollector(
                    fragment = fragment,
                    canvasOverlaysContainerView = canvasOverlaysContainerView,
                ),
            )
    }
}
