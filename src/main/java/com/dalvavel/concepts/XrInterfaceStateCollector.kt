/*
 * Applies each xr interface state to the ui controller and then to the xr feature's space mode.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.CanvasViewModel.PanelVisibility

import kotlinx.coroutines.flow.FlowCollector

/** Listens for the changes to the state of the xr interface */
class XrInterfaceStateCollector(private val fragment: CanvasFragment) : FlowCollector<Pair<Boolean, PanelVisibility>> {
  override suspend fun emit(value: Pair<Boolean, PanelVisibility>) {
    // When uiController is null this call is skipped, but the space mode request below still runs.
    fragment.uiController?.xrInterfaceActive(value.first, value.second)
    when (value.first) {
      true -> fragment.xrFeature.requestFullSpaceMode()
      false -> fragment.xrFeature.requestHomeSpaceMode()
    }
  }
}
