/*
 * Applies each emitted position to the quick-clear overlay, setting its screen side before handing
 * the view to updateLayoutParams.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.OverlayPositioning

import kotlinx.coroutines.flow.FlowCollector

internal class QuickClearOverlayPositionCollector(
  private val fragment: CanvasFragment,
) : FlowCollector<OverlayPositioning.OverlayPosition> {
  override suspend fun emit(position: OverlayPositioning.OverlayPosition) {
    fragment.quickClearOverlay.setSideOfScreen(position.side)
    position.updateLayoutParams(fragment.quickClearOverlay)
  }
}
