/*
 * Applies each emitted overlay position to the fragment's export overlay by handing that view to
 * the position's updateLayoutParams.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.OverlayPositioning

import kotlinx.coroutines.flow.FlowCollector

internal class ExportOverlayPositionCollector(
  private val fragment: CanvasFragment,
) : FlowCollector<OverlayPositioning.OverlayPosition> {
  override suspend fun emit(position: OverlayPositioning.OverlayPosition) {
    position.updateLayoutParams(fragment.exportOverlay)
  }
}
