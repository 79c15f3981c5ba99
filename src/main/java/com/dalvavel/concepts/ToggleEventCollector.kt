/*
 * Routes header bar toggle clicks: layers and precision toggle visibility in the canvas view
 * model, while objects toggles the objects overlay.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.Control
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.view.HeaderBar

import kotlinx.coroutines.flow.FlowCollector

class ToggleEventCollector(private val fragment: CanvasFragment) : FlowCollector<HeaderBar.ToggleEvent> {
  override suspend fun emit(event: HeaderBar.ToggleEvent) {
    when (event) {
      is HeaderBar.ToggleEvent.LayersClicked -> {
        fragment.canvasViewModel.toggleLayersVisibility()
      }
      is HeaderBar.ToggleEvent.PrecisionClicked -> {
        fragment.canvasViewModel.togglePrecisionVisibility()
      }
      is HeaderBar.ToggleEvent.ObjectsClicked -> {
        fragment.overlaysViewModel.toggle(Overlay.Objects)
      }
    }
    // For every toggle, whichever branch ran, a header control action is reported to the UI
    // controller before the event is marked consumed.
    fragment.uiController?.controlActionStarted(Control.Header)
    fragment.headerBar.consumeToggleEvent(event)
  }
}
