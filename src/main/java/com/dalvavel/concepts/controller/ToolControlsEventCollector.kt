/*
 * Reacts to tool-controls events from a flow: the color wheel opening, closing, or closing and
 * then reopening settings. Each branch updates the overlay state, the color wheel and the header
 * bar. Whichever branch runs, the event is marked consumed on the tool controls state afterwards.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.toolwheel.ToolControlsState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ToolControlsEventCollector(private val controller: ConceptsUIController) : FlowCollector<ToolControlsState.Event> {
  override suspend fun emit(event: ToolControlsState.Event) {
    Timber.d("event $event")
    when (event) {
      is ToolControlsState.Event.ColorWheelActivated -> {
        controller.overlaysViewModel.colorWheelOpened(true)
        controller.openColorWheel(event.palette)
        controller.headerBar.disable(true)
        controller.canvasViewModel.saveColorWheel(controller.toolControlsState.getCurrentColorWheel())
        // The first opening while the flag is set clears it, saves false under the preference key
        // and removes the picker highlight, so later openings skip this block.
        if (controller.highlightNewColorPickers) {
          controller.highlightNewColorPickers = false
          controller.userPrefs.saveBool("KeyHighlightNewPickers", controller.highlightNewColorPickers)
          controller.colorWheelView.setShowColorPickersHighlighted(false)
        }
      }

      is ToolControlsState.Event.ColorWheelClosed -> {
        controller.overlaysViewModel.colorWheelOpened(false)
        controller.openColorWheel(null)
        controller.headerBar.disable(false)
      }

      is ToolControlsState.Event.ReopenSettings -> {
        controller.overlaysViewModel.colorWheelOpened(false)
        controller.openColorWheel(null)
        controller.headerBar.disable(false)
        controller.canvasViewModel.showSettingsOverlay()
      }
    }
    controller.toolControlsState.consumeEvent(event)
  }
}
