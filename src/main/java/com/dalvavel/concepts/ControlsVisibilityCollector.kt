package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.ControlsViewModel.ControlsVisibilityState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Listens for changes to the visibility of controls and passes them on to the ui controller.
 */
class ControlsVisibilityCollector(val fragment: CanvasFragment) : FlowCollector<ControlsVisibilityState> {
  override suspend fun emit(value: ControlsVisibilityState) {
    // With no ui controller the call is skipped, and this collector does not keep the state for
    // later.
    fragment.uiController?.visibilityEvent(value)
  }
}
