/*
 * Dispatches each canvas view-model event to the fragment, its controllers, views and other view
 * models, then reports the event consumed back to the canvas view model. Events flagged as
 * breadcrumbs are logged first. Each branch of the when block handles one event type, and most of
 * them forward event fields to the uiController, the settings overlay or a view model. The closing
 * eventConsumed call runs after whichever branch was taken, so a branch that does nothing because
 * uiController is null still acknowledges its event.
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
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * The activity is used only by CloseKeyboard to hide the keyboard; HideEnterTextDialog instead
 * hides it through the fragment's context.
 */
internal class CanvasEventCollector(
    private val fragment: CanvasFragment,
    private val activity: FragmentActivity
) : FlowCollector<CanvasViewModel.Event> {
    override suspend fun emit(event: CanvasViewModel.Event) {
        // Only events marked isBreadcrumb are logged, at info level, and logging happens before
        // handling, so the event is recorded even if its branch throws.
        if (event.isBreadcrumb) {
            Timber.i("event $event")
        }
        when (event) {
            is CanvasViewModel.Event.CloseDrawing -> {
                // The XR interface is left on the canvas view model before the app view model is
                // asked to leave the canvas.
                fragment.canvasViewModel.exitXRInterface()
                fragment.appViewModel.exitCanvas()
            }
            is CanvasViewModel.Event.LoadDrawing -> {
                val uiController = fragment.uiController
                // Loading is skipped when there is no uiController or it has been shut down; the
                // event still reaches eventConsumed below, and nothing here retries the load.
                if (uiController != null && !uiController.isShutdown()) {
                    Timber.d("loadDrawing: ${event.drawingId}")
                    // A new ListenFragmentViewModelEvents wrapping the fragment is passed as the
                    // callback with every load.
                    fragment.uiController?.loadDrawing(
                        event.drawingId,
                        event.url,
                        ListenFragmentViewModelEvents(fragment)
                    )
                }
            }
            is CanvasViewModel.Event.ExportCompleted -> {
                fragment.canvasViewModel.shareOrSaveCompleted(
                    fragment.requireActivity(),
                    event.format,
                    event.shared
                )
            }
            is CanvasViewModel.Event.ShowEnterTextDialog -> {
                // The uiController is told about the interaction mode change before either text
                // view is shown.
                fragment.uiController?.onInteractionModeChanged()

                // The canvas background colour, made opaque, tints both the crosshairs and the
                // text entry view, so the dialog matches the canvas.
                val color = fragment.canvasController.backgroundController.color().opaque()

                fragment.binding.enterTextCrosshairsView.show(color)

                // The text colour comes from the light variant of the background and the border
                // from borderColor. headerBarSpace is a lambda, so the header gap is read whenever
                // the view calls it rather than now, and canvasViewModel is passed as the
                // listener.
                fragment.binding.enterTextView.show(
                    existingText = event.existingText,
                    tintColors = TintColors(
                        color,
                        fragment.requireContext().conceptsText(color.lightColor()),
                        color.borderColor()
                    ),
                    isLocked = event.isLocked,
                    headerBarSpace = {
                        fragment.headerBar.centerGap()
                    },
                    enterTextCrosshairView = fragment.binding.enterTextCrosshairsView,
                    listener = fragment.canvasViewModel
                )
            }
            is CanvasViewModel.Event.TextEntryNotification -> {
                fragment.viewModel.notificationEvent(FragmentsViewModel.NotificationEvent.TextAction(event.enterTextActionMsg))
            }
            is CanvasViewModel.Event.HideEnterTextDialog -> {
                // Hides both views shown by ShowEnterTextDialog, then the soft keyboard tied to
                // the root view.
                fragment.binding.enterTextView.hide()
                fragment.binding.enterTextCrosshairsView.hide()
                fragment.requireContext().hideKeyboard(fragment.binding.root)
            }
            is CanvasViewModel.Event.CloseKeyboard -> {
                activity.hideKeyboard(fragment.binding.canvasView)
            }
            is CanvasViewModel.Event.HideSystemUI -> {
                fragment.appViewModel.resumeImmersive()
            }
            is CanvasViewModel.Event.ConfigureDrawingScale -> {
                // The Configure branches open the settings overlay at a specific setting and menu
                // page, while ShowSettings opens it with its defaults.
                fragment.showSettingsOverlay(
                    presentSetting = SettingsOverlayView.PresentSetting.Workspace.DrawingScale,
                    menuPage = SettingsMenuPage.Workspace
                )
            }
            is CanvasViewModel.Event.ShowSettings -> {
                fragment.showSettingsOverlay()
            }
            is CanvasViewModel.Event.ConfigureGridType -> {
                fragment.showSettingsOverlay(
                    presentSetting = SettingsOverlayView.PresentSetting.Workspace.GridType,
                    menuPage = SettingsMenuPage.Workspace
                )
            }
            is CanvasViewModel.Event.ConfigureGridSettings -> {
                fragment.showSettingsOverlay(
                    presentSetting = SettingsOverlayView.PresentSetting.Workspace.GridSettings,
                    menuPage = SettingsMenuPage.Workspace
                )
            }
            is CanvasViewModel.Event.ConfigureDrawAndHold -> {
                fragment.showSettingsOverlay(
                    presentSetting = SettingsOverlayView.PresentSetting.Interaction.DrawAndHold,
                    menuPage = SettingsMenuPage.Interaction
                )
            }
            is CanvasViewModel.Event.ShowExportOverlay -> {
                // The export view model is told its panel is shown before the export overlay is
                // opened.
                fragment.exportViewModel.uiEvent(ExportViewModel.UIEvent.PanelShown)
                fragment.overlaysViewModel.open(Overlay.Export)
            }
            is CanvasViewModel.Event.SelectCustomBackgroundColor -> {
                fragment.uiController?.chooseCanvasBackgroundColor(
                    existingColor = event.currentColor
                )
            }
            is CanvasViewModel.Event.ControlsNowVisible -> {
                // Passes whether the controls sit at their default positions and the light-mode
                // flag to the interstitial view model, then lets the fragment react to the
                // controls becoming visible.
                fragment.interstitialViewModel.canvasVisible(
                    event.controlsPositionsAreDefault,
                    event.lightMode
                )
                fragment.controlsNowVisible()
            }
            is CanvasViewModel.Event.ToolsPositionChanged -> {
                fragment.overlayPositioning.onToolsPositionChanged(
                    event.toolRect,
                    event.container
                )
            }
            is CanvasViewModel.Event.ToolsChanged -> {
                fragment.settingsOverlay.toolsChanged(event.activeTools)
            }
            is CanvasViewModel.Event.EraserTypeChanged -> {
                fragment.settingsOverlay.activeEraserChanged(event.activeEraser)
            }
            is CanvasViewModel.Event.ToolModeChanged -> {
                fragment.uiController?.toolModeChanged(event.toolMode)
            }
            is CanvasViewModel.Event.LayerSideChanged -> {
                fragment.uiController?.setLayersSide(event.isRightSide)
            }
            is CanvasViewModel.Event.PrecisionSideChanged -> {
                fragment.uiController?.setPrecisionSide(event.isRightSide)
            }
            is CanvasViewModel.Event.SizeChanged -> {
                fragment.uiController?.canvasSizeChanged()
            }
            is CanvasViewModel.Event.LaidOut -> {
                fragment.uiController?.laidOut(event.changed)
            }
            is CanvasViewModel.Event.ControlsMinimized -> {
                fragment.uiController?.controlsMinimized(
                    corner = event.corner,
                    userActioned = event.userActioned
                )
            }
            is CanvasViewModel.Event.ShowErrorNotification -> {
                fragment.viewModel.showError(
                    errorMsg = event.msg,
                    autohide = Autohide.Long
                )
            }
            is CanvasViewModel.Event.ShowErrorMessage -> {
                // Uses the plain string when extra is null and otherwise formats the resource with
                // extra as its argument; a resource with one placeholder and extra 42 gets 42
                // substituted. These messages use Autohide.Short, unlike ShowErrorNotification,
                // which uses Long.
                val msg = if (event.extra == null) fragment.resources.getString(event.msgResId)
                else fragment.resources.getString(event.msgResId, event.extra)
                fragment.viewModel.showError(
                    errorMsg = msg,
                    autohide = Autohide.Short
                )
            }
            is CanvasViewModel.Event.LayoutManagerReady -> {
                // Collection of the UI state flows starts only when this event arrives.
                fragment.collectUIStateFlows()
            }
            is CanvasViewModel.Event.ShowErrorReturnToGallery -> {
                fragment.uiController?.errorReturnToGallery(event.msgResId)
            }
            is CanvasViewModel.Event.InitialiseControls -> {
                fragment.initialiseControls(event)
            }
            is CanvasViewModel.Event.SaveWorkspacePositions -> {
                val positions = event.controlsPositions
                // Records the visibility mode and the tool wheel's snapped corner as lowercased
                // then capitalized names, so a name ABC_DEF becomes Abc_def; a null corner is
                // recorded as None.
                fragment.bugsnagStateRecorder.controlsMode(
                    positions.visibilityMode.name.lowercase(Locale.ROOT).capitalize(),
                    positions.toolWheel.snappedToCorner?.name?.lowercase(Locale.ROOT)?.capitalize() ?: "None"
                )
                Timber.d("saving positions: $positions")
                // Persists the same positions object that was just logged.
                fragment.layoutDataPersistence.saveLayoutData(positions)
            }
            is CanvasViewModel.Event.AddObjectFromSelection -> {
                fragment.objectsViewModel.uiEvent(UIEvent.AddObjectToPack)
            }
            is CanvasViewModel.Event.HighlightAddObjectFromSelection -> {
                fragment.objectsViewModel.uiEvent(UIEvent.HighlightAddObjectFromSelection(event.highlight))
            }
            is CanvasViewModel.Event.ErrorLowDiskSpace -> {
                // The notification's title is the manage-storage link text, and its action raises
                // OpenFreeUpDiskSpace.
                fragment.viewModel.notificationEvent(
                    FragmentsViewModel.NotificationEvent.Show(
                        title = fragment.resources.getString(R.string.link_to_manage_storage),
                        message = fragment.resources.getString(R.string.error_notification_low_disk),
                        autohide = Autohide.Long,
                        actionEvent = FragmentsViewModel.Event.OpenFreeUpDiskSpace
                    )
                )
            }
        }
        // Runs for every event, including branches that did nothing because uiController was null,
        // so each event is acknowledged once per emit unless a branch throws.
        fragment.canvasViewModel.eventConsumed(event)
    }
}
