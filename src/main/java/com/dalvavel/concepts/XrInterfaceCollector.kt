/*
 * Passes each pair of XR activity flag and panel visibility to the fragment's UI controller, then
 * asks for full space mode when active and home space mode otherwise.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.CanvasViewModel
import kotlinx.coroutines.flow.FlowCollector

private class XrInterfaceCollector(private val fragment: CanvasFragment) :
    FlowCollector<Pair<Boolean, CanvasViewModel.PanelVisibility>> {

    override suspend fun emit(value: Pair<Boolean, CanvasViewModel.PanelVisibility>) {
        val isActive = value.first
        val panelVisibility = value.second
        // Skipped when there is no UI controller; the space mode request below still runs.
        fragment.uiController?.xrInterfaceActive(isActive, panelVisibility)

        if (isActive) {
            fragment.xrFeature.requestFullSpaceMode()
        } else {
            fragment.xrFeature.requestHomeSpaceMode()
        }
    }
}
