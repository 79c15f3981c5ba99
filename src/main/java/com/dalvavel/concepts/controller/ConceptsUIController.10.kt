package com.dalvavel.concepts.controller

import android.graphics.Point
import android.os.Handler
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.dalvavel.concepts.CanvasFragmentArgs
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay
import com.dalvavel.concepts.brushes.isEraser
import com.dalvavel.concepts.common.LayoutData.ColorPalette
import com.dalvavel.concepts.common.LayoutData.ToolMode
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.controls.view.ToolWheelAnimation
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.Toast
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElementState
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.extensions.MappedByteBufferResult
import com.dalvavel.concepts.extensions.createMappedByteBuffer
import com.dalvavel.concepts.extensions.pxToDp
import com.dalvavel.concepts.extensions.toVector
import com.dalvavel.concepts.gallery.view.ActionsView
import com.dalvavel.concepts.haptics.StylusHaptics
import com.dalvavel.concepts.importsupport.AttributedImport
import com.dalvavel.concepts.importsupport.ImportImagesView
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushOptionsPresetListener
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchListener
import com.dalvavel.concepts.toolwheel.view.SpatialToolWheelView
import com.dalvavel.concepts.toolwheel.view.ToolBarView
import com.dalvavel.concepts.toolwheel.view.ToolWheelView
import com.dalvavel.concepts.utility.toolId
import com.dalvavel.concepts.utility.withErrorHandling
import com.dalvavel.concepts.view.BlankingView
import com.dalvavel.concepts.view.HeaderBar
import com.dalvavel.concepts.view.TapToDismissContainerView
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import java.io.File
import java.io.IOException
import timber.log.Timber

/**
 * Receives callbacks from the canvas engine, tool wheel, color menus, layers, precision and
 * measurement views. View and activity references live in nullable fields so that
 * cleanupViewReferences can drop them all at once.
 */
class ConceptsUIController : BrushOptionsPresetListener, LayersView.Listener, PrecisionMenuView.SettingsListener,
    LayerDragger.MoveListener, CanvasInputEventHandler, MeasurementsStatusBarView.FieldListener,
    ToolWheelTouchHandler.Events, ColorMenuView.ColorMenuToolListener, ColorChangeListener,
    CanvasDocumentListener, CanvasInputListener, CanvasInterfaceListener,
    CanvasPDFPickerElement.Listener, CanvasRendererListener, CanvasSelectionMenuElement.Listener,
    CanvasTextEditElement.Listener, CanvasToolBarElement.Listener, CanvasUndoListener,
    ColorMenuView.ColorMenuPaletteListener {

    private lateinit var toolBarState: CanvasToolBarElementState

    private val canvasController: CanvasController
    private val haptics: StylusHaptics
    private val palette: PaletteColors

    /**
     * Checked by importImage so nothing is handed to the engine after shutdown.
     */
    private var isShutdown = false

    private var _activity: AppCompatActivity? = null

    private var _screenRoot: ViewGroup? = null
    private var _popupContainer: TapToDismissContainerView? = null
    private var _headerBar: HeaderBar? = null
    private var _canvasActionsView: ActionsView? = null
    private var _importImagesView: ImportImagesView? = null
    private var _blankingView: BlankingView? = null

    private val overlaysViewModel: OverlaysViewModel
    private val canvasArguments: CanvasFragmentArgs
    private val toolWheelAnimation: ToolWheelAnimation

    private var _canvasViewModel: CanvasViewModel? = null
    private var _viewModel: FragmentsViewModel? = null

    private val toolWheelActions: ToolWheelActions
    private val canvasElements: CanvasElements

    private var _distractionFreeButton: ImageButton? = null

    private var _toolWheelView: ToolWheelView? = null
    private var _spatialToolWheelView: SpatialToolWheelView? = null
    private lateinit var canvasToolWheelTouchListener: ToolWheelTouchListener
    private val precisionController: PrecisionUIController
    private val layersController: LayersUIController
    private val measurementController: MeasurementsUIController
    private val selectionController: SelectionUIController
    private val upgrades: Upgrades

    private var _colorWheelView: ColorWheelView? = null
    private var _toolBarView: ToolBarView? = null
    private var _layersView: LayersView? = null
    private var _spatialLayersView: LayersView? = null
    private var _precisionView: PrecisionMenuView? = null
    private var _spatialPrecisionView: PrecisionMenuView? = null

    private var _toolsView: ToolsView? = null
    private var toolFadeController: ToolFadeController? = null
    private var objectsView: ObjectsOverlayView? = null

    private var isStarted = false
    private var documentLoaded = false

    private val revealHandler: Handler
    private val brushDialogHandler: Handler
    private val interactionModeChangedHandler: Handler

    /**
     * Index into the toolbar slot states. Null means there is no tool to show.
     */
    private var selectedToolIndex: Int? = null

    private var brushesGalleryOverlay: BrushesGalleryOverlay? = null

    private var interactionMode: InteractionMode? = null

    override fun onSelectionDropped(acceptFunction: () -> Unit) {
        withErrorHandling {
            // The drop is resolved at the input controller's current drag position.
            selectionController.onSelectionDropped(canvasInputController.getDragPosition(), acceptFunction)
        }
    }

    private fun handleShowToolAction() {
        // Does nothing when no tool index is selected. A non-null index must be within
        // toolBarState.slotStates, and toolBarState must already be initialised.
        selectedToolIndex?.let { index ->
            val slotState = toolBarState.slotStates[index]
            toolWheelActions.toolTapped(
                automatic = true,
                secondaryColor = false,
                erase = slotState.tool.type.isEraser(),
                toolId = slotState.tool.toolId(),
                uptimeMillis = SystemClock.uptimeMillis()
            )
        }
    }

    fun chooseCanvasBackgroundColor(existingColor: Int) {
        // Background-color mode is entered before the wheel opens, so the chosen color goes to the
        // canvas background rather than to the tool.
        toolControlsState.choosingBackgroundColor()
        val selectedItem = palette.find(existingColor)
        colorWheelView.setSelectedColor(selectedItem.hexValue)
        _spatialToolWheelView?.setSelectedColor(selectedItem.hexValue)
        val pos = getColorWheelPosition()
        // The touch listener is moved to the wheel's anchor before the wheel opens, so the first
        // touches hit-test against the new position.
        canvasToolWheelTouchListener.setPosition(pos.x, pos.y)
        toolControlsState.openColorWheel()
    }

    private fun getColorWheelPosition(): Point {
        // The !! throws if UI settings have not been loaded yet.
        val pos = when (canvasViewModel.uiSettings!!.toolMode) {
            ToolMode.ToolWheel -> toolWheelView.centerPosition()
            ToolMode.ToolBar -> toolBarView.selectedColorPosition()
        }
        val x = pos.x
        val y = pos.y
        // The color wheel is positioned as a side effect. The third argument is true only in
        // toolbar mode, and the fourth tells it whether the tool wheel sits in a corner.
        colorWheelView.setPosition(
            x,
            y,
            canvasViewModel.uiSettings?.toolMode == ToolMode.ToolBar,
            toolControlsState.toolWheelCornered(),
        )
        return pos
    }

    fun orientationChanged(canvasWidth: Int, canvasHeight: Int) {
        Timber.d("orientationChanged $canvasWidth x $canvasHeight")
        // Before a document loads, size changes are ignored, because the sub-controllers have
        // nothing to lay out yet.
        if (documentLoaded) {
            layersController.canvasSizeChanged()
            measurementController.sizeChanged()
            precisionController.sizeChanged()
        }
    }

    fun onStop(finishing: Boolean) {
        isStarted = false
        headerBar.enableButtons(false)
        haptics.shutdown()
        layersController.onStop(finishing)
        precisionController.onStop()
        measurementController.onStop()
        // Pending delayed callbacks are dropped so none of them run against views while the
        // controller is stopped.
        revealHandler.removeCallbacksAndMessages(null)
        brushDialogHandler.removeCallbacksAndMessages(null)
        interactionModeChangedHandler.removeCallbacksAndMessages(null)
        // The header interaction callback is cleared here and set again in onStart, so it only
        // fires while started.
        headerBar.setHeaderBarInteraction(null)
        // Drawing-closed is reported only when the activity is finishing and a drawing had
        // actually loaded. A stop caused by configuration change or backgrounding reports nothing.
        if (finishing && canvasViewModel.isDrawingLoaded()) {
            with(canvasArguments) {
                viewModel.drawingClosed(
                    event = FragmentsViewModel.Event.DrawingClosed(
                        source = ProjectSource.entries[projectSource],
                        drawingId = GalleryId(drawingId),
                        openedNext = false,
                    ),
                )
            }
        }
    }

    fun onPause() {
        toolWheelActions.clearState()
    }

    fun onStart() {
        isStarted = true
        // Header buttons stay disabled until a document has loaded, even when the controller is
        // started.
        if (documentLoaded) {
            headerBar.enableButtons(true)
        }
        layersController.onStart()
        precisionController.onStart()
        measurementController.onStart()
        with(haptics) {
            initialise()
            enableHaptics(true)
        }
        headerBar.setHeaderBarInteraction { controlActionStarted(Control.Header) }
    }

    fun errorReturnToGallery(@StringRes resId: Int) {
        canvasViewModel.showErrorMessage(resId)
        canvasViewModel.drawingClosed()
    }

    fun pdfPageDropped(page: Int, position: Point?) {
        // Drops outside the idle mode are ignored. A null position is passed on as null rather
        // than defaulting to a point.
        if (interactionMode == InteractionMode.Idle) {
            canvasElements.pdfPickerElement().insertPage(page, position?.toVector())
        }
    }

    fun importImage(
        filePath: String,
        attributedImport: AttributedImport? = null,
        positionDp: Point? = null,
        indexForPositionOffset: Int? = null,
    ): Boolean {
        Timber.d("importImage: $filePath")
        var attached = false
        // If the file cannot be opened, the exception escapes here and the file is not deleted. An
        // IOException during mapping is caught below, so the delete still runs.
        File(filePath).inputStream().use { inputStream ->
            try {
                val mappedByteBufferResult = inputStream.createMappedByteBuffer()
                // The position is worked out before the shutdown check, even though it is only
                // used when the import goes ahead.
                val position = (positionDp ?: screenCenter(indexForPositionOffset)).toVector()
                if (!isShutdown) {
                    // Only a Success result is imported. Any other result leaves attached false
                    // without logging.
                    when (mappedByteBufferResult) {
                        is MappedByteBufferResult.Success -> {
                            attached = canvasController.resourcesController.import_(
                                mappedByteBufferResult.buffer,
                                position,
                                attributedImport?.toEngine(activity.resources),
                            )
                        }
                    }
                }
            } catch (e: IOException) {
                Timber.e(e)
            }
            // The imported file is a temporary copy and is removed once read
            File(filePath).delete()
        }
        // False when the canvas was shut down, mapping failed, or the engine refused the import.
        return attached
    }

    /**
     * Screen center in dp, shifted 10 dp per index on both axes. For example, an 800 x 600 dp root
     * with index 2 gives (420, 320). This keeps several imports from stacking on the same spot.
     */
    private fun screenCenter(indexForPositionOffset: Int? = null) = Point(
        screenRoot.width.pxToDp() / 2,
        screenRoot.height.pxToDp() / 2,
    ).let { point ->
        if (indexForPositionOffset == null) {
            point
        } else {
            Point(
                /* x = */ point.x + indexForPositionOffset * 10,
                /* y = */ point.y + indexForPositionOffset * 10,
            )
        }
    }

    /**
     * Drops every view, activity and view-model reference so none of them outlive the screen.
     * Sub-controllers release their own view references first.
     */
    private fun cleanupViewReferences() {
        layersController.cleanupViewReferences()
        measurementController.cleanupViewReferences()
        selectionController.clearViewReferences()
        precisionController.clearViewReferences()
        toolWheelAnimation.clearViewReferences()

        with(canvasViewModel) {
            foldControlsEffects.clear()
        }

        _toolsView = null
        _toolBarView = null
        _toolWheelView = null
        _spatialToolWheelView = null
        _layersView = null
        _spatialLayersView = null
        _precisionView = null
        _spatialPrecisionView = null
        _colorWheelView = null
        _distractionFreeButton = null
        _blankingView = null
        _importImagesView = null
        _canvasActionsView = null

        _headerBar = null
        toolFadeController = null
        objectsView = null
        _screenRoot = null
        _popupContainer = null
        _activity = null

        _canvasViewModel = null
        _viewModel = null
    }

    fun performToastAction(toast: Toast) {
        // The toast action is skipped when the engine's interface controller is no longer valid.
        if (canvasController.interfaceController.isValid()) {
            canvasController.interfaceController.performToastAction(toast)
        }
    }

    override fun onPaletteTapped(colorPalette: ColorPalette) {
        toolControlsState.openColorWheel(colorPalette)
    }

    override fun onColorWheelDismissed() {
        toolControlsState.closeColorWheel()
    }

    fun setBrushesOverlay(brushesGalleryOverlay: BrushesGalleryOverlay) {
        this.brushesGalleryOverlay = brushesGalleryOverlay
    }

    fun handleBrushesGalleryOverlayAction(action: BrushesGalleryOverlay.Action) {
        when (action) {
            is BrushesGalleryOverlay.Action.BrushSelected -> {
                // Brush choices are dropped unless the canvas is idle and active, so a selection
                // never lands in the middle of a stroke or gesture.
                if (interactionMode == InteractionMode.Idle && canvasActive()) {
                    // A slot index equal to the current slot count points one past the last slot,
                    // so the brush is added as a new slot. Any other index, including null,
                    // replaces an existing slot.
                    if (action.toolSlotIndex != null &&
                        action.toolSlotIndex == canvasToolBarElement.state().slotStates.size
                    ) {
                        addToolSlot(action.toolSlotIndex, action.brushId.stringValue)
                    } else {
                        replaceToolSlot(action.toolSlotIndex, action.brushId.stringValue)
                    }
                }
            }

            is BrushesGalleryOverlay.Action.InfoButton -> {
                _viewModel?.openInfoButtonLink(
                    link = ConceptsLinks.Link.ManualBrushes,
                    medium = ConceptsLinks.Medium.BrushesMenuEditor,
                )
            }

            is BrushesGalleryOverlay.Action.BuyBrushPack -> {
                upgrades.buyBrushPack(
                    brushPackId = action.brushPackId,
                    transactionSource = TransactionSource.Brushes,
                    activity = activity,
                )
            }

            is BrushesGalleryOverlay.Action.BuySubscription -> {
                upgrades.buySubscription(
                    sku = action.sku,
                    transactionSource = TransactionSource.Brushes,
                    activity = activity,
                )
            }

            is BrushesGalleryOverlay.Action.Close -> overlaysViewModel.close(Overlay.Brushes)
            is BrushesGalleryOverlay.Action.None,
            is BrushesGalleryOverlay.Action.BrushSelectionDenied,
            -> Unit
        }
    }

    fun setLayersSide(isRightSide: Boolean) = layersController.setSide(isRightSide)

    fun setPrecisionSide(isRightSide: Boolean) = precisionController.setSide(isRightSide)

    fun canvasSizeChanged() = layersController.canvasSizeChanged()

    fun laidOut(focused: Boolean) = layersController.laidOut(focused)
}
