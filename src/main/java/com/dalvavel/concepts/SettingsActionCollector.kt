/*
 * Handles settings overlay actions. Close shuts the settings overlay, and InfoButton opens the
 * workspace manual link. A chosen background color is applied after the overlay is closed if it is
 * not spatial. Every action, whatever its kind, is then consumed on the settings overlay.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.SettingsOverlayView
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.support.ConceptsLinks
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsActionCollector(
    private val fragment: CanvasFragment
) : FlowCollector<SettingsOverlayView.Action> {

    override suspend fun emit(action: SettingsOverlayView.Action) {
        when (action) {
            SettingsOverlayView.Action.None -> { /* nothing to do */ }
            SettingsOverlayView.Action.Close -> fragment.overlaysViewModel.close(Overlay.Settings)
            SettingsOverlayView.Action.InfoButton -> fragment.viewModel.openInfoButtonLink(ConceptsLinks.Link.ManualWorkspace, ConceptsLinks.Medium.Settings)
            is SettingsOverlayView.Action.ChooseBackgroundColor -> {
                // Unlike Close, this closes the overlay only conditionally, and it does so before
                // the color is applied.
                fragment.overlaysViewModel.closeIfNotSpatial(Overlay.Settings)
                fragment.canvasViewModel.selectCustomBackgroundColor(action.backgroundColor)
            }
        }
        // This runs after the when for every action, None included.
        fragment.settingsOverlay.consumeAction(action)
    }

}
