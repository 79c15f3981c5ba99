package com.dalvavel.concepts.controller

import android.content.ClipData
import android.content.ClipDescription
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.brushes.BrushPackMetaData
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay
import com.dalvavel.concepts.brushes.isEraser
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.model.Brush
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.Navigation
import com.dalvavel.concepts.core.Toast
import com.dalvavel.concepts.core.ToolPropertySet
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElementState
import com.dalvavel.concepts.dialog.AppMenuOption
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.store.Store
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushOptionsPresetListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.toolwheel.view.SpatialToolWheelView
import com.dalvavel.concepts.toolwheel.view.toUI
import com.dalvavel.concepts.utility.actionTitle
import com.dalvavel.concepts.utility.autohide
import com.dalvavel.concepts.utility.brushOptionAvailable
import com.dalvavel.concepts.utility.iconResId
import com.dalvavel.concepts.utility.message
import com.dalvavel.concepts.utility.toolId
import com.dalvavel.concepts.utility.withErrorHandling
import com.dalvavel.concepts.view.extensions.isZeroSized
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.ControlsViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import java.io.File
import kotlinx.coroutines.flow.update
import timber.log.Timber
import unnamed.time

class ConceptsUIController(
    private val appViewModel: AppViewModel,
    private val importExport: ImportExport,
    private val canvasController: CanvasController,
    private val controlsViewModel: ControlsViewModel,
    private val overlaysViewModel: OverlaysViewModel,
    private val bugsnagStateRecorder: BugsnagStateRecorder,
    private val brushPacks: List<BrushPack>,
    private val importController: ImportController,
    private val precisionController: PrecisionUIController,
    private val layersController: LayersUIController,
    private val upgrades: Upgrades,
    private val toolWheelActions: ToolWheelActions,
    private val measurementController: MeasurementsUIController,
    private val selectionController: SelectionUIController
) : BrushOptionsPresetListener,
    LayersView.Listener, PrecisionMenuView.SettingsListener, LayerDragger.MoveListener,
    CanvasInputEventHandler, MeasurementsStatusBarView.FieldListener,
    ToolWheelTouchHandler.Events, ColorMenuView.ColorMenuToolListener,
    ColorChangeListener, CanvasDocumentListener, CanvasInputListener,
    CanvasInterfaceListener, CanvasPDFPickerElement.Listener, CanvasRendererListener,
    CanvasSelectionMenuElement.Listener, CanvasTextEditElement.Listener,
    CanvasToolBarElement.Listener, CanvasUndoListener,
    ColorMenuView.ColorMenuPaletteListener {

    /**
     * This is assigned on each onStateChanged, so reading it before the first state change throws.
     */
    private lateinit var toolBarState: CanvasToolBarElementState
    private var selectedToolIndex: Int? = null
    private var currentHapticsToolType: ToolType? = null
    private var brushesGalleryOverlay: BrushesGalleryOverlay? = null

    private var _spatialToolWheelView: SpatialToolWheelView? = null
    private var currentBackgroundColor: Int = 0
    private var storeAvailable = false
    private var editingColor = false


    override fun onUndoStateChanged() {
        withErrorHandling {
            Timber.d("onUndoStateChanged")
            val info = canvasController.undoController.state
            layersController.closePopup()
            // Any undo state change also closes an open layers popup before the undo and redo
            // buttons are refreshed.
            getToolsView().setUndoRedoState(info.canUndo, info.canRedo)
        }
    }

    override fun onToastTriggered(toast: Toast) {
        withErrorHandling {
            Timber.d("onToastTriggered: $toast")
            if (ignoreEngineToast(toast)) {
                return@withErrorHandling
            }

            // The title is optional and stays null when the toast has no action title. The message
            // always resolves to a string.
            val title = actionTitle(toast)?.let { getActivity().getString(it) }
            val message = getActivity().getString(
                message(
                    toast,
                    upgrades.freeTrialType() != Store.FreeTrialType.None,
                    appViewModel.bytebotUser
                )
            )
            val delay = autohide(toast)
            val icon = iconResId(toast)
            val action = FragmentsViewModel.Event.ToastAction(toast)
            getViewModel().showNotification(
                FragmentsViewModel.NotificationEvent.Show(
                    title,
                    message,
                    delay,
                    icon,
                    action,
                    toast.ordinal
                )
            )
        }
    }

    /**
     * Only the artboard-fit toast is ever suppressed, and only for users who are not pro. Every
     * other toast is shown.
     */
    private fun ignoreEngineToast(toast: Toast) =
        toast == Toast.UpdatedArtboardToFitImage && !appViewModel.isPro()

    override fun onToastDismissed(toast: Toast) {
        Timber.d("onToastDismissed: $toast")
        // This matches the id given at Show time. A dismissal hides only this toast's
        // notification, not others currently shown.
        getViewModel().notificationEvent(
            FragmentsViewModel.NotificationEvent.HideIfOneOf(
                listOf(toast.ordinal)
            )
        )
    }

    override fun onNavigationTriggered(navigation: Navigation) {
        Timber.d("onNavigationTriggered: $navigation")
        when (navigation) {
            Navigation.OpenHelp -> getViewModel().showAppDialog(AppMenuOption.Help)
            Navigation.ConfigureDrawingScale -> getCanvasViewModel().openDrawingScaleSettings()
            Navigation.ShowStore -> {
                // The store opens only when it has been reported available. Otherwise a
                // no-internet error is shown instead.
                if (storeAvailable)
                    getViewModel().showStore(TransactionSource.MainStore)
                else
                    getCanvasViewModel().showErrorMessage(R.string.no_internet)
            }
            Navigation.ConfigureActiveTool -> handleShowToolAction()
            Navigation.ToggleColorWheel -> toggleColorWheel()
            Navigation.ShowExportMenu -> getCanvasViewModel().showExportOverlay()
            Navigation.ShowImportMenu -> overlaysViewModel.open(Overlay.Import)
            Navigation.NewFile -> {
                // The canvas is exited before the new drawing is requested.
                appViewModel.exitCanvas()
                getViewModel().createNewDrawing()
            }

            Navigation.OpenGallery -> {
                appViewModel.exitCanvas()
            }

            Navigation.OpenWorkspaceSettings -> getCanvasViewModel().showSettingsOverlay()
            Navigation.ShowQuickClearMenu -> {
                showQuickClear(false)
            }

            Navigation.ToggleLayers -> layersController.layersTitleTapped()
            Navigation.TogglePrecision -> precisionController.precisionTitleTapped()
            Navigation.ConfigureDrawAndHold -> getCanvasViewModel().openDrawAndHoldSettings()
            Navigation.ToggleInterface -> controlsViewModel.toggleInterface()
            Navigation.ToggleObjects -> overlaysViewModel.toggle(Overlay.Objects)
            Navigation.ConfigureGridType -> getCanvasViewModel().openGridType()
            Navigation.ConfigureGridSettings -> getCanvasViewModel().openGridSettings()
            // These navigations are deliberately ignored here.
            Navigation.RotateWheelToActiveTool -> {}
            Navigation.OpenBrushesSettings -> {
                // A visible brushes overlay is closed, otherwise it is opened for the active tool
                if (brushesGalleryOverlay?.isVisible == true) {
                    overlaysViewModel.close(Overlay.Brushes)
                } else {
                    getCanvasToolBarElement().state().run {
                        openBrushOverlay(
                            toolSlotIndex = activeSlotIndex,
                            toolIdentifier = activeTool?.toolId()
                        )
                    }
                }
            }
            Navigation.ImportClipboard -> importController.pasteFromClipboard(getActivity())
            Navigation.ShowObjectsHelp -> {}
            // These navigations are only logged as warnings and trigger no action.
            Navigation.OpenFile,
            Navigation.SaveFileAs,
            Navigation.ToggleScreenRecording,
            Navigation.ToggleFullscreen,
            Navigation.ShowPrintMenu,
            Navigation.ShowToolWheelAtStylus ->
                Timber.w("Navigation $navigation not supported on Android")
        }
    }

    override fun closeDismissibleViewIfAny(): Boolean {
        // Both closers run before the results are combined, so an open action popup and an open
        // field popup are closed together. The result is true if either one was dismissed.
        val dismissedActionPopup = overlaysViewModel.closeAll()
        val dismissedFieldPopup = measurementController.closePopups()
        return dismissedActionPopup || dismissedFieldPopup
    }

    private fun findBrush(brushId: String): com.dalvavel.concepts.common.model.Brush? {
        // This is a linear scan over every pack. The first brush whose id string matches wins, and
        // null means no pack holds it.
        brushPacks.forEach { brushPack ->
            brushPack.brushes.forEach { brush ->
                if (brush.id.stringValue == brushId) {
                    return brush
                }
            }
        }
        return null
    }

    override fun onStateChanged() {
        withErrorHandling {
            bugsnagStateRecorder.toolStateChanged(canvasController.selectionController.hasItems())
            toolBarState = getCanvasToolBarElement().state()

            val currentBrushId = toolBarState.activeTool?.toolId()
            val currentBrush = currentBrushId?.let(::findBrush)
            // A matching brush's haptics type takes precedence over the generic tool type. It is
            // null when there is no active tool.
            currentHapticsToolType = currentBrush?.hapticsType ?: toolBarState.activeTool?.type
            Timber.d("currentHapticsToolType $currentHapticsToolType")

            val index = toolBarState.activeSlotIndex
            val properties: ToolPropertySet = toolBarState.activeProperties
            val brushOption: BrushOption = getToolControlsState().selectedBrushOption.value
            val toolSlotsUI = toUI(toolBarState.slotStates, getCanvasToolBarElement())

            getToolsView().updateToolSlots(toolSlotsUI, index)
            getCanvasViewModel()
                .toolsChanged(toolBarState.slotStates.map { it.tool })

            updateBrushOptions(
                toolBarState.activeProperties,
                brushOption,
                getCanvasToolBarElement()::displayStringFor
            )

            if (index != null) {
                setSelectedToolIndex(index, userActioned = false, updateEngine = false)
                // A brush option that the active tool's properties do not support is reset to
                // None, so the UI never shows an option the tool lacks.
                if (!brushOptionAvailable(properties, brushOption)) {
                    getToolControlsState().selectedBrushOption.update { BrushOption.None }
                }
                val tappedToolSlot = index
                // This holds the index stored at the end of the previous state change, since
                // selectedToolIndex is reassigned only further down.
                val previousSelectedToolIndex: Int? = selectedToolIndex

                // Only handle user actions if there has been a change of slot
                if (previousSelectedToolIndex == null || tappedToolSlot != previousSelectedToolIndex) {
                    // Slot changes alone reach toolTapped, including the first non-null index
                    // after a null one. Repeated state changes for the same slot do not.
                    val slot = toolBarState.slotStates[index]
                    toolWheelActions.toolTapped(
                        autoSwitch = false,
                        alreadySelected = true,
                        isEraser = slot.tool.type.isEraser(),
                        toolId = slot.tool.toolId(),
                        tappedTime = SystemClock.uptimeMillis()
                    )
                }
            }

            // This is null when there is no active slot or when the slot's tool has no id.
            val selectedBrushId =
                if (index != null) toolBarState.slotStates[index].tool.toolId()?.let { BrushId(it) } else null
            brushesGalleryOverlay?.brushChangedInToolwheel(selectedBrushId)
            // This stores the index for the comparison on the next state change. It becomes null
            // when no slot is active.
            selectedToolIndex = index
            val fixedColor =
                BrushPackMetaData.fixedToolColor(
                    toolBarState.activeTool?.toolId(),
                    currentBackgroundColor
                )
            // The colour falls back in order: the tool's colour property, then the pack's fixed
            // colour for this tool and background, then 0.
            val currentColor =
                toolBarState.activeProperties.colorProperty?.color
                    ?: fixedColor
                    ?: 0

            getToolsView().setActiveColor(currentColor)
            // While a colour is being edited, the wheels are not overwritten. This keeps the
            // in-progress pick from being reset by engine updates.
            if (!editingColor) {
                _spatialToolWheelView?.setSelectedColor(currentColor)
                getColorWheelView().setSelectedColor(currentColor)
            }
        }
    }

    @Suppress("LongMethod")
    override fun onSystemDragAndDropInitiated() {
        Timber.d("onSystemDragAndDropInitiated")
        // This yields Pair(success, Pair(file, path)). The same path is used both to decode the
        // bitmap and to build the content URI.
        val exportOperation = canvasController.exportController.run {
            val toFile = importExport.createExportSelectionPathName("png")
            val file = File(toFile)
            time("dnd export") { exportSelectionAsPNG(file) } to Pair(file, toFile)
        }

        val export = exportOperation.second
        val wasSuccessful = exportOperation.first
        if (wasSuccessful) {
            val file = export.first
            val bitmap = BitmapFactory.decodeFile(export.second)
            // The authority must match a FileProvider declared for the app, and the file must lie
            // under one of its configured paths. Otherwise getUriForFile throws.
            val url = FileProvider.getUriForFile(
                getActivity(),
                "com.dalvavel.concepts.china",
                file
            )
            selectionController.dragDropHandleView.setImageBitmap(bitmap)
            // The size check and the drag start are deferred to a later main-thread message, after
            // the new bitmap has been set on the handle view.
            Handler(Looper.getMainLooper()).post {
                // A zero-sized handle view aborts the drag silently apart from the log entry, and
                // no error is shown to the user.
                if (selectionController.dragDropHandleView.isZeroSized()) {
                    Timber.e("drag drop handle view is zero sized, image bitmap ${bitmap.width} x ${bitmap.height}")
                    return@post
                }

                val mimeTypeCopy = getActivity().contentResolver.getType(url)
                // The clip label is empty. The MIME type comes from the provider for this URI.
                val description = ClipDescription("", arrayOf(mimeTypeCopy))
                val clipData = ClipData(description, ClipData.Item(url))

                val started = selectionController.dragDropHandleView.startDragAndDrop(
                    clipData,
                    selectionController.dragShadowBuilder,
                    null,
                    View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ
                )
                // startDragAndDrop returns false when the system refuses the drag. This is the
                // only failure surfaced to the user here; an export failure is only logged.
                if (!started) {
                    getCanvasViewModel().showErrorMessage(R.string.error_failed_to_start_drag_and_drop)
                }
            }
        } else {
            Timber.e("Failed to create export for drag and drop")
        }
    }
}
