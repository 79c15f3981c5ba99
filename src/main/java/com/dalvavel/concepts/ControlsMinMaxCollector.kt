package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.CanvasViewModel.ControlsMinMaxEvent
import com.dalvavel.concepts.viewmodel.CanvasViewModel.ControlsMinMaxEvent.Min
import com.dalvavel.concepts.viewmodel.CanvasViewModel.ControlsMinMaxEvent.None

import kotlinx.coroutines.flow.FlowCollector

/**
 * Listens for controls minimize and maximize events and has the ui controller carry out
 * those requests.
 */
class ControlsMinMaxCollector(private val fragment: CanvasFragment) : FlowCollector<ControlsMinMaxEvent> {
  override suspend fun emit(event: ControlsMinMaxEvent) {
    // None carries no request and is ignored; every other event counts as maximize unless it
    // equals Min.
    if (event != None)
      fragment.uiController?.minMaxControls(event == Min, false)
  }
}
