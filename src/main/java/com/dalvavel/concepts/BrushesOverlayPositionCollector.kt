/*
 * Applies each emitted overlay position to the fragment's brushes overlay: layout params first,
 * then the screen side, then a layout request.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.OverlayPositioning

import kotlinx.coroutines.flow.FlowCollector

internal class BrushesOverlayPositionCollector(
  private val fragment: CanvasFragment,
) : FlowCollector<OverlayPositioning.OverlayPosition> {
  override suspend fun emit(position: OverlayPositioning.OverlayPosition) {
    position.updateLayoutParams(fragment.brushesOverlay)
    fragment.brushesOverlay.setSideOfScreen(position.side)
    fragment.brushesOverlay.requestLayout()
  }
}
