/*
 * Receives canvas view-model events and routes each one to the matching part of the canvas
 * fragment, such as its view models, UI controller, bindings, settings overlay or persistence. The
 * whole handler runs with the fragment as receiver, so unqualified names resolve to fragment
 * members. Every handled event is then reported back with eventConsumed, which keeps this
 * collector and CanvasViewModel paired.
 */
package com.dalvavel.concepts

import androidx.fragment.app.FragmentActivity
import com.dalvavel.concepts.common.borderColor
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.dialog.SettingsMenuPage
import com.dalvavel.concepts.dialog.SettingsOverlayView
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.extensions.opaque
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.objects.UIEvent
import com.dalvavel.concepts.overlays.ExportViewModel
import com.dalvavel.concepts.view.Autohide
import com.dalvavel.concepts.view.conceptsText
import com.dalvavel.concepts.view.hideKeyboard
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * A FlowCollector, so it can be handed straight to collect on a flow of events; the separate
 * activity is used only when hiding the keyboard for CloseKeyboard.
 */
internal class EventCollector(
    private val fragment: CanvasFragment,
    private val activity: FragmentActivity
) : FlowCollector<CanvasViewModel.Event> {

    /**
     * Inside fragment.run, this is the fragment, so this::listenFragmentViewModelEvents and
     * this.requireActivity() refer to CanvasFragment.
     */
    override suspend fun emit(event: CanvasViewModel.Event): Unit = fragment.run {
        // Only events flagged as breadcrumbs are logged at info level; others are handled
        // silently.
        if (event.isBreadcrumb) {
            Timber.i("event $event")
        }

        when (event) {
            is CanvasViewModel.Event.CloseDrawing -> {
                canvasViewModel.exitXRInterface()
                appViewModel.exitCanvas()
            }
            is CanvasViewModel.Event.LoadDrawing -> {
                // Loading is skipped when there is no UI controller or it has shut down, but the
                // event still reaches eventConsumed below.
                uiController?.let {
                    if (!it.isShutdown) {
                        Timber.d("loadDrawing: ${event.drawingId}")
                        // The fragment's listenFragmentViewModelEvents is passed as a callback
                        // reference for the load to use.
                        uiController?.loadDrawing(
                            event.drawingId,
                            event.url,
                            this::listenFragmentViewModelEvents
                        )
                    }
                }
            }
            is CanvasViewModel.Event.ExportCompleted -> {
                canvasViewModel.shareOrSaveCompleted(this.requireActivity(), event.format, event.shared)
            }
            is CanvasViewModel.Event.ShowEnterTextDialog -> {
                uiController?.onInteractionModeChanged()
                // The opaque background color drives both views: the text color comes from its
                // light variant and the border from borderColor.
                val bgColor = canvasController.backgroundController.color().opaque()
                binding.enterTextCrosshairsView.show(bgColor)
                binding.enterTextView.apply {
                    // The header bar's center gap is passed as a lambda rather than a value, so
                    // the text view reads it itself.
                    show(event.existingText, TintColors(
                        bgColor,
                        conceptsText(requireContext(), bgColor.lightColor()),
                        bgColor.borderColor()
                    ), event.isLocked, { headerBar.centerGap() },
                        binding.enterTextCrosshairsView,
                        canvasViewModel
                    )
                }
            }
            is CanvasViewModel.Event.TextEntryNotification -> {
                viewModel.notificationEvent(
                    FragmentsViewModel.NotificationEvent.TextAction(event.enterTextActionMsg)
                )
            }
            is CanvasViewModel.Event.HideEnterTextDialog -> {
                // Both text-entry views are hidden before the keyboard, which here is closed via
                // the fragment context and root view.
                binding.enterTextView.hide()
                binding.enterTextCrosshairsView.hide()
                hideKeyboard(requireContext(), binding.root)
            }
            is CanvasViewModel.Event.CloseKeyboard -> {
                hideKeyboard(activity, binding.canvasView)
            }
            is CanvasViewModel.Event.HideSystemUI -> {
                appViewModel.resumeImmersive()
            }
            is CanvasViewModel.Event.ConfigureDrawingScale -> {
                // The settings overlay opens directly on one setting and its menu page, while
                // ShowSettings opens it with no target.
                showSettingsOverlay(SettingsOverlayView.PresentSetting.Workspace.DrawingScale, SettingsMenuPage.Workspace)
            }
            is CanvasViewModel.Event.ShowSettings -> {
                showSettingsOverlay()
            }
            is CanvasViewModel.Event.ConfigureGridType -> {
                showSettingsOverlay(SettingsOverlayView.PresentSetting.Workspace.GridType, SettingsMenuPage.Workspace)
            }
            is CanvasViewModel.Event.ConfigureGridSettings -> {
                showSettingsOverlay(SettingsOverlayView.PresentSetting.Workspace.GridSettings, SettingsMenuPage.Workspace)
            }
            is CanvasViewModel.Event.ConfigureDrawAndHold -> {
                showSettingsOverlay(SettingsOverlayView.PresentSetting.Interaction.DrawAndHold, SettingsMenuPage.Interaction)
            }
            is CanvasViewModel.Event.ShowExportOverlay -> {
                // The export view model is told the panel is shown before the export overlay is
                // opened.
                exportViewModel.uiEvent(ExportViewModel.UIEvent.PanelShown)
                overlaysViewModel.open(Overlay.Export)
            }
            is CanvasViewModel.Event.SelectCustomBackgroundColor -> {
                uiController?.chooseCanvasBackgroundColor(event.currentColor)
            }
            is CanvasViewModel.Event.ControlsNowVisible -> {
                // The interstitial view model learns whether controls are in default positions and
                // the light mode before the fragment reacts to the controls appearing.
                interstitialViewModel.canvasVisible(event.controlsPositionsAreDefault, event.lightMode)
                controlsNowVisible()
            }
            is CanvasViewModel.Event.ToolsPositionChanged -> {
                overlayPositioning.onToolsPositionChanged(event.toolRect, event.container)
            }
            is CanvasViewModel.Event.ToolsChanged -> {
                settingsOverlay.toolsChanged(event.activeTools)
            }
            is CanvasViewModel.Event.EraserTypeChanged -> {
                settingsOverlay.activeEraserChanged(event.activeEraser)
            }
            is CanvasViewModel.Event.ToolModeChanged -> {
                uiController?.toolModeChanged(event.toolMode)
            }
            is CanvasViewModel.Event.LayerSideChanged -> {
                uiController?.setLayersSide(event.isRightSide)
            }
            is CanvasViewModel.Event.PrecisionSideChanged -> {
                uiController?.setPrecisionSide(event.isRightSide)
            }
            is CanvasViewModel.Event.SizeChanged -> {
                uiController?.canvasSizeChanged()
            }
            is CanvasViewModel.Event.LaidOut -> {
                uiController?.laidOut(event.changed)
            }
            is CanvasViewModel.Event.ControlsMinimized -> {
                uiController?.controlsMinimized(event.corner, event.userActioned)
            }
            is CanvasViewModel.Event.ShowErrorNotification -> {
                // Plain error notifications stay up for the long autohide, while resource-based
                // messages below use the short one.
                viewModel.showError(event.msg, duration = Autohide.Long)
            }
            is CanvasViewModel.Event.ShowErrorMessage -> {
                // With no extra the string resource is read as is; otherwise extra is supplied as
                // its format argument.
                val msg = if (event.extra == null) {
                    resources.getString(event.msgResId)
                } else {
                    resources.getString(event.msgResId, event.extra)
                }
                viewModel.showError(msg, duration = Autohide.Short)
            }
            is CanvasViewModel.Event.LayoutManagerReady -> {
                // UI state flows are collected only once the layout manager reports it is ready.
                collectUIStateFlows()
            }
            is CanvasViewModel.Event.ShowErrorReturnToGallery -> {
                uiController?.errorReturnToGallery(event.msgResId)
            }
            is CanvasViewModel.Event.InitialiseControls -> {
                initialiseControls(event)
            }
            is CanvasViewModel.Event.SaveWorkspacePositions -> {
                val controlsPositions = event.controlsPositions

                // Record the visibility mode and tool wheel corner as capitalized names
                bugsnagStateRecorder.controlsMode(
                    controlsPositions.visibilityMode.name.lowercase().replaceFirstChar { it.uppercase() },
                    controlsPositions.toolWheel.snappedToCorner?.name?.lowercase()?.replaceFirstChar { it.uppercase() } ?: "None"
                )
                Timber.d("saving positions: $controlsPositions")
                // Positions are persisted after the state recorder is updated, on every
                // SaveWorkspacePositions event.
                layoutDataPersistence.saveLayoutData(controlsPositions)
            }
            is CanvasViewModel.Event.ToggleDeveloperMode -> {
                // Toggles by reading the current flag once, then updating the header bar and the
                // application with the inverted value.
                val currentMode = appApplication.isDeveloperMode.load()
                headerBar.enableDMode(!currentMode)
                appApplication.setDeveloperMode(!currentMode)
            }
            is CanvasViewModel.Event.AddObjectFromSelection -> {
                objectsViewModel.uiEvent(UIEvent.AddObjectToPack)
            }
            is CanvasViewModel.Event.HighlightAddObjectFromSelection -> {
                objectsViewModel.uiEvent(
                    UIEvent.HighlightAddObjectFromSelection(event.highlight)
                )
            }
            is CanvasViewModel.Event.ErrorLowDiskSpace -> {
                // The notification carries link text, a message and a long autohide;
                // OpenFreeUpDiskSpace is the event type given to the notification.
                viewModel.notificationEvent(
                    FragmentsViewModel.NotificationEvent.Show(
                        resources.getString(R.string.link_to_manage_storage),
                        resources.getString(R.string.error_notification_low_disk),
                        Autohide.Long,
                        eventType = FragmentsViewModel.Event.OpenFreeUpDiskSpace
                    )
                )
            }
            is CanvasViewModel.Event.ShowImportsRemainingNotification -> {
                viewModel.importsRemainingNotification(resources, event.remaining)
            }
        }

        // Runs after every branch, including skipped loads, so the view model learns each event
        // was handled.
        canvasViewModel.eventConsumed(event)
    }
}
