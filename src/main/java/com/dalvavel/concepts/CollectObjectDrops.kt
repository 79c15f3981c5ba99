/*
 * Feeds every drop event emitted by the overlays container view into an ObjectDropCollector built
 * for the fragment, and suspends for as long as collection runs.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controls.CanvasOverlaysContainerView

private suspend fun collectObjectDrops(
    fragment: CanvasFragment,
    canvasOverlaysContainerView: CanvasOverlaysContainerView
) = canvasOverlaysContainerView.objectDropped.collect(
    ObjectDropCollector(
        fragment = fragment,
        canvasOverlaysContainerView = canvasOverlaysContainerView
    )
)
