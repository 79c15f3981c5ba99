/*
 * Applies each emitted overlay position to the first time setup overlay by letting the position
 * update the overlay's layout params.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.OverlayPositioning.OverlayPosition
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay

import kotlinx.coroutines.flow.FlowCollector

class OverlayPositionCollector(private val overlay: FirstTimeSetupOverlay) : FlowCollector<OverlayPosition> {
  override suspend fun emit(position: OverlayPosition) {
    position.updateLayoutParams(overlay)
  }
}
