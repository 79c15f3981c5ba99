/*
 * Carries out the actions picked in the settings overlay: closing it, applying a custom background
 * colour, or opening the workspace manual link. Each action, None included, is then reported back
 * to the overlay as consumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.dialog.SettingsOverlayView
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.support.ConceptsLinks
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsOverlayCollector(
    private val canvasFragment: CanvasFragment
) : FlowCollector<SettingsOverlayView.Action> {
    override suspend fun emit(value: SettingsOverlayView.Action) {
        when (value) {
            SettingsOverlayView.Action.None -> {
            }
            SettingsOverlayView.Action.Close -> {
                canvasFragment.overlaysViewModel.close(Overlay.Settings)
            }
            is SettingsOverlayView.Action.ChooseBackgroundColor -> {
                // The overlay may be closed first, depending on closeIfNotSpatial, and the chosen
                // colour is applied afterwards.
                canvasFragment.overlaysViewModel.closeIfNotSpatial(Overlay.Settings)
                canvasFragment.canvasViewModel.selectCustomBackgroundColor(value.backgroundColor)
            }
            SettingsOverlayView.Action.InfoButton -> {
                // The link is built with the Settings medium, while openLink itself is given the
                // None medium.
                canvasFragment.viewModel.openLink(canvasFragment.conceptsLinks.getLink(
                    ConceptsLinks.Link.ManualWorkspace, ConceptsLinks.Medium.Settings
                ), ConceptsLinks.Medium.None)
            }
        }
        // Runs for every action, including None, after its branch has finished.
        canvasFragment.settingsOverlay.consumeAction(value)
    }
}
