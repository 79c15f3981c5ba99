/*
 * Routes header bar toggle events: the event's type picks which panel visibility to flip, and then
 * the header is reported as the active control and the event is consumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controller.Control
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.view.HeaderBar
import kotlinx.coroutines.flow.FlowCollector

class HeaderToggleCollector(private val fragment: CanvasFragment) : FlowCollector<HeaderBar.ToggleEvent> {
    override suspend fun emit(value: HeaderBar.ToggleEvent) {
        with(fragment) {
            // Objects goes through the overlays view model, while layers and precision go through
            // the canvas view model.
            when (value) {
                is HeaderBar.ToggleEvent.LayersClicked -> canvasViewModel.toggleLayersVisibility()
                is HeaderBar.ToggleEvent.ObjectsClicked -> overlaysViewModel.toggle(Overlay.Objects)
                is HeaderBar.ToggleEvent.PrecisionClicked -> canvasViewModel.togglePrecisionVisibility()
            }
            // This runs after every toggle; if the controller is null it is skipped, but the event
            // is still consumed.
            uiController?.controlActionStarted(Control.Header)
            headerBar.consumeToggleEvent(value)
        }
    }
}
