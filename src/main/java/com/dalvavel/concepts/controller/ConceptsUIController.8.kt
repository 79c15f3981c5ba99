package com.dalvavel.concepts.controller

import android.animation.Animator
import android.os.Handler
import com.dalvavel.concepts.CanvasFragmentArgs
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.colors.PaletteColor
import com.dalvavel.concepts.controls.ControlsLayout
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.core.CanvasCommand
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.SaveState
import com.dalvavel.concepts.core.ToolDimension
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElementState
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.haptics.StylusHaptics
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.pdf.PdfPickerOverlay
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushOptionsPresetListener
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView
import com.dalvavel.concepts.toolwheel.geometry.HitResult
import com.dalvavel.concepts.toolwheel.touch.SlideAction
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.utility.toolIdentifier
import com.dalvavel.concepts.utility.withErrorHandling
import com.dalvavel.concepts.viewmodel.ControlsViewModel
import com.dalvavel.concepts.flingWheel
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ConceptsUIController(
    private val controlsViewModel: ControlsViewModel,
    private val bugsnagStateRecorder: BugsnagStateRecorder,
    val userPrefs: UserPreferences,
    private val canvasController: CanvasController,
    private val canvasElements: CanvasElements,
    val overlaysViewModel: OverlaysViewModel,
    private val pdfPickerOverlay: PdfPickerOverlay,
    private val haptics: StylusHaptics,
    private val palette: PaletteColors,
    private val canvasArguments: CanvasFragmentArgs,
    private val precisionController: PrecisionUIController,
    private val layersController: LayersUIController,
    private val startupBehavior: Startup,
    private val measurementController: MeasurementsUIController,
    private val selectionController: SelectionUIController
) : BrushOptionsPresetListener, LayersView.Listener, PrecisionMenuView.SettingsListener, LayerDragger.MoveListener,
    CanvasInputEventHandler, MeasurementsStatusBarView.FieldListener, ToolWheelTouchHandler.Events,
    ColorMenuView.ColorMenuToolListener, ColorChangeListener, CanvasDocumentListener, CanvasInputListener,
    CanvasInterfaceListener, CanvasPDFPickerElement.Listener, CanvasRendererListener,
    CanvasSelectionMenuElement.Listener, CanvasTextEditElement.Listener, CanvasToolBarElement.Listener,
    CanvasUndoListener, ColorMenuView.ColorMenuPaletteListener {

    private var controlsLayout: ControlsLayout? = null
    private var isStarted = false
    private var interactionMode: InteractionMode? = null
    private var flingAnimator: Animator? = null
    private var storeAvailable = false
    private var documentLoaded = false
    private var editingColor = false
    private var previousState: SaveState? = null
    private lateinit var toolBarState: CanvasToolBarElementState

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this controller
     * must be built on a thread that has one.
     */
    private val interactionModeChangedHandler = Handler()
    private var currentHapticsToolType: ToolType? = null
    private val revealHandler = Handler()

    private var toolFadeController : ToolFadeController? = null

    override fun toolWheelAngleChanged(newAngle: Float) {
        toolControlsState.toolWheelAngle.update { newAngle }
    }

    override fun colorWheelAngleChanged(newAngle: Float) {
        toolControlsState.colorWheelAngle.update { newAngle }
    }

    override fun startColorWheelFling(velocityX: Float, velocityY: Float, angle: Float, clockwise: Boolean) {
        // Only the latest fling is kept, so cancelFling stops that one alone.
        flingAnimator = flingWheel(velocityX, velocityY, angle, clockwise) { valueAnimator ->
            toolControlsState.colorWheelAngle.update { valueAnimator.animatedValue as Float }
        }
    }

    override fun startCornerToolWheelFling(
        velocityX: Float,
        velocityY: Float,
        angle: Float,
        clockwise: Boolean
    ) {
        flingAnimator = flingWheel(velocityX, velocityY, angle, clockwise) { valueAnimator ->
            toolControlsState.toolWheelAngle.update { valueAnimator.animatedValue as Float }
        }
    }

    override fun cancelFling() {
        flingAnimator?.run {
            if (isRunning) {
                cancel()
            }
        }
    }

    override fun toolWheelDragStarted(x: Int, y: Int) {
        controlsLayout?.toolWheelMoveStart(x, y)
    }

    override fun toolBarDragStarted(x: Int, y: Int) {
        // The toolbar cannot be dragged while brush options or the colour wheel are open.
        if (!toolControlsState.brushOptionsOpen() && !toolControlsState.isColorWheelOpen()) {
            controlsLayout?.toolBarMoveStart(x, y)
        }
    }

    override fun onInteractionModeChanged() = withErrorHandling {
        if (isStarted) {
            // Drops any deferred Idle handling still pending, so a stroke that starts within 300
            // ms of the last one never sees a stale Idle applied over it.
            interactionModeChangedHandler.removeCallbacksAndMessages(null)

            val newInteractionMode = canvasController.interactionMode
            Timber.d("onInteractionModeChanged $newInteractionMode (was $interactionMode)")
            // Only the Drawing to Idle transition is deferred, by 300 ms; every other transition
            // is handled at once. The 300 ms delay is the only thing keeping the drawing-to-idle
            // switch from being immediate.
            if (interactionMode == InteractionMode.Drawing && newInteractionMode == InteractionMode.Idle)
                // Drawing ended
                interactionModeChangedHandler.postDelayed({
                    handleInteractionModeChanged(newInteractionMode)
                }, 300)
            else {
                handleInteractionModeChanged(newInteractionMode)
            }

            // The mode is recorded straight away even when its handling is deferred, so
            // onDragPositionChanged and the next comparison already see the new mode.
            interactionMode = newInteractionMode
        }
    }

    private fun handleInteractionModeChanged(newInteractionMode: InteractionMode) {
        Timber.d("handleInteractionModeChanged $newInteractionMode")
        // Controls accept input only while the canvas is idle.
        controlsLayout?.enableControls(newInteractionMode == InteractionMode.Idle)
        headerBar.otherControlInteractionStarted()
        overlaysViewModel.otherControlInteraction()
        when (newInteractionMode) {
            InteractionMode.Idle -> haptics.endMomentary()
            InteractionMode.Drawing -> {
                canvasViewModel.hideSystemUI()

                currentHapticsToolType?.let { haptics.startMomentary(it, true) }
            }
            InteractionMode.TransformingCanvas,
            InteractionMode.TransformingSelection -> haptics.endMomentary()
            InteractionMode.Picking -> haptics.endMomentary()
        }

        // Tool fading applies only during a stroke; any other mode restores full opacity.
        if (newInteractionMode != InteractionMode.Drawing) {
            toolFadeController?.clearAlphas()
        }

        // Any interaction with the canvas closes the colour wheel.
        if (newInteractionMode != InteractionMode.Idle) {
            closeColorWheelIfOpen()
        }

        selectionController.onInteractionModeChanged(newInteractionMode)
        headerBar.enableButtons(newInteractionMode == InteractionMode.Idle)
        pdfPickerOverlay.onInteractionModeChanged(newInteractionMode)
        layersController.closePopup()
        precisionController.closePopups()
        measurementController.closePopups()
        // Every mode change closes the open brush option.
        toolControlsState.selectedBrushOption.update { BrushOption.None }
    }

    override fun onDragPositionChanged() = withErrorHandling {
        val dragPosition = canvasInputController.dragPosition
        when (interactionMode) {

            InteractionMode.Drawing -> {
                toolFadeController?.onDrawPositionChanged(
                    dragPosition
                )
            }

            InteractionMode.TransformingSelection -> {
                selectionController.onDragPositionChanged()
            }

            InteractionMode.Picking -> {
                selectionController.onDragPositionChanged()
                toolFadeController?.onDrawPositionChanged(
                    dragPosition
                )
            }

            // null means no mode change has been seen yet, so drags are ignored.
            InteractionMode.Idle, InteractionMode.TransformingCanvas, null -> {}
        }
    }

    override fun onDocumentStateChanged() = withErrorHandling {
        val documentState = canvasDocumentController.state()
        val state = documentState?.saveState

        val url = documentState?.url ?: "(null)"
        Timber.i("document URL: %s", url)
        Timber.d("document save state: $state")

        // Fires only on the transition into Saved. Repeated Saved notifications are ignored
        // because previousState is updated afterwards.
        if (state == SaveState.Saved && state != previousState) {
            canvasViewModel.drawingUpdated()
        }

        previousState = state
    }

    override fun onDocumentFinishedLoading() = withErrorHandling {
        Timber.i("onDocumentFinishedLoading")
        // The XR interface is enabled unless the preference is explicitly stored as false.
        if (userPrefs.loadBool("KeyXRFullspace", true)) {
            canvasViewModel.enableXRInterface()
        }
        bugsnagStateRecorder.docLoaded()

        // The one-time UI setup runs only for the first finished load, even if this callback
        // repeats for the same controller.
        if (!documentLoaded) {
            configureUIWhenDocumentLoaded()
            documentLoaded = true
        }

        canvasViewModel.activeEraserChanged(
            canvasElements.settingsElement().stylusElement().state().eraserAction.kind.toolIdentifier()
        )

        headerBar.enableButtons(true)

        // The blanking view is hidden, and the drawing is remembered as the last one opened, 33 ms
        // after loading finishes rather than synchronously.
        revealHandler.postDelayed({
            blankingView.hide(true)
            controlsViewModel.documentLoaded()
            startupBehavior.saveLastDrawing(canvasArguments.projectSource, canvasArguments.drawingId)
        }, 33)
    }

    override fun onPreparingToSaveDocument() {
        canvasViewModel.preparingToSaveDocument()
    }

    fun setStoreAvailable(available: Boolean) {
        storeAvailable = available
    }

    override fun onRendererStateChanged(): Unit = withErrorHandling {
        // Renderer updates are ignored until the document has loaded, as the layers UI is not
        // configured before then.
        if (documentLoaded) {
            layersController.onRendererStateChanged(canvasController.rendererController.state.isRendering())
        }
    }

    override fun onCanvasTouched() = withErrorHandling {
        bugsnagStateRecorder.canvasTouched()
    }

    override fun onColorChanged(colorInt: Int, gestureEnded: Boolean) {
        // While the background colour is being picked, wheel changes go to the background and
        // never touch the tool colour.
        if (toolControlsState.selectingBackgroundColor) {
            canvasBackgroundController.setCustomColor(colorInt)
        }
        else {
            with(canvasToolBarElement) {
                // A colour edit session opens on the first change and closes only when a
                // gestureEnded event arrives while one is already open.
                if (editingColor) {
                    setEditColor(colorInt)
                    if (gestureEnded) {
                        endEdit()
                        editingColor = false
                    }
                } else {
                    // beginEdit may refuse, leaving editingColor false, so the next change tries
                    // to open the session again.
                    editingColor = beginEdit(ToolDimension.Color)
                    if (editingColor) {
                        setEditColor(colorInt)
                    }
                }
            }
        }
    }

    override fun colorChosenInColorWheel(result: HitResult) {
        val newColor: PaletteColor? = when (result) {
            is HitResult.InnerColorHitResult -> palette.innerSlice(result.sliceIndex)
            is HitResult.MiddleColorHitResult -> palette.middleSlice(result.sliceIndex)
            is HitResult.OuterColorHitResult -> palette.outerSlice(result.sliceIndex).let {
                // An outer slice can hold fewer rings than the hit index. An out-of-range ring
                // yields null, which closes the wheel without committing a colour.
                if (result.ringIndex < it.size)
                    it[result.ringIndex]
                else
                    null
            }
            else -> null
        }

        if (newColor != null) {
            colorWheelView.setSelectedCopicColor(newColor.hexValue)
            commitSelectedColor(newColor.hexValue)
        }

        // Keep the wheel open while a selection or the background colour is being edited
        if (newColor == null || !canvasController.selectionController.hasItems()
            && !toolControlsState.selectingBackgroundColor)
        {
            // && binds tighter than ||, so a miss always closes the wheel. A chosen colour keeps
            // it open only when the selection has items or the background colour is being picked.
            toolControlsState.closeColorWheel()
        }
    }

    override fun toolSlotChosen(index: Int) {
        Timber.d("toolSlotChosen $index")

        // Always close the brush options
        toolControlsState.selectedBrushOption.update { BrushOption.None }

        // The index one past the last slot opens the brush gallery; for example, with 5 slots,
        // index 5 does this. Larger indexes are ignored, as are slots that cannot be activated.
        if (index == toolBarState.slotStates.size) {
            showBrushGallery(true, index)
        } else if (index < toolBarState.slotStates.size) {
            with(toolBarState.slotStates[index]) {
                if (canBeActivated)
                    setSelectedToolIndex(index, true, true)
            }
        }
    }

    override fun brushOptionAdjusted(percentageBy: Float, slideAction: SlideAction) {
        when (slideAction) {
            SlideAction.Start ->
                toolsView.startSliderMove()
            SlideAction.End ->
                toolsView.endSliderMove()
            SlideAction.InProgress ->
                toolsView.moveSliderBy(percentageBy)
        }
    }

    override fun undoChosen() {
        // The undo or redo is recorded for crash reports before it is performed.
        bugsnagStateRecorder.undoRedo()
        canvasController.commandController.perform(CanvasCommand.Undo)
    }

    override fun redoChosen() {
        bugsnagStateRecorder.undoRedo()
        canvasController.commandController.perform(CanvasCommand.Redo)
    }
}
