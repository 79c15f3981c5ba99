/*
 * Applies each emitted position to the settings overlay held by the overlays container, through
 * the position's updateLayoutParams.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.OverlayPositioning

import kotlinx.coroutines.flow.FlowCollector

internal class SettingsOverlayPositionCollector(
  private val fragment: CanvasFragment,
) : FlowCollector<OverlayPositioning.OverlayPosition> {
  override suspend fun emit(position: OverlayPositioning.OverlayPosition) {
    position.updateLayoutParams(fragment.overlaysContainer.settingsOverlay)
  }
}
