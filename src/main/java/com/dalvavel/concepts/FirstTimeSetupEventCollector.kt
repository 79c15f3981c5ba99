package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay
import com.dalvavel.concepts.layout.Overlay

import kotlinx.coroutines.flow.FlowCollector

/** Listens for events from the first time set up overlay and performs the actions requested */
class FirstTimeSetupEventCollector(private val fragment: CanvasFragment, private val overlay: FirstTimeSetupOverlay): FlowCollector<FirstTimeSetupOverlay.Event> {
  override suspend fun emit(value: FirstTimeSetupOverlay.Event) {
    // Handedness changes flip the control sides; Closed asks the overlays view model to close this
    // overlay.
    when (value) {
      is FirstTimeSetupOverlay.Event.HandedChanged -> fragment.uiController?.flipControlsSides(value.isLeft)
      is FirstTimeSetupOverlay.Event.Closed -> fragment.overlaysViewModel.close(Overlay.FirstTimeSetup)
    }
    // Consumed after either action has run.
    overlay.eventConsumed(value)
  }
}
