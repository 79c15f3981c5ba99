/*
 * Forwards each drag state to the overlays view model; a null state passes null for both the
 * overlay and the point.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controls.OverlaysContainerView

import kotlinx.coroutines.flow.FlowCollector

internal class OverlayDragPositionCollector(
  private val fragment: CanvasFragment,
) : FlowCollector<OverlaysContainerView.DragState?> {
  override suspend fun emit(value: OverlaysContainerView.DragState?) {
    fragment.overlaysViewModel.overlayDragPosition(value?.overlay, value?.point)
  }
}
