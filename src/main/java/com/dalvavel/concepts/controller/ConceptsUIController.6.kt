package com.dalvavel.concepts.controller

import android.graphics.Color
import android.os.Handler
import android.os.SystemClock
import androidx.annotation.ColorInt
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay
import com.dalvavel.concepts.brushes.isEraser
import com.dalvavel.concepts.common.borderColor
import com.dalvavel.concepts.common.useLightText
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.controller.ControlsSection
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.ControlsLayout
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.controls.view.ToolWheelAnimation
import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.StylusManager
import com.dalvavel.concepts.core.ToolDimension
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElementState
import com.dalvavel.concepts.core.ui.QuickClearOption
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.dialog.QuickClearOverlay
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.pdf.PdfPickerOverlay
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushOptionsPresetListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchListener
import com.dalvavel.concepts.utility.toolId
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.conceptsText
import com.dalvavel.concepts.view.tintRippleBackground
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.ControlsViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class ConceptsUIController(
    private val controlsViewModel: ControlsViewModel,
    private val appViewModel: AppViewModel,
    private val bugsnagStateRecorder: BugsnagStateRecorder,
    private val canvasController: CanvasController,
    private val canvasElements: CanvasElements,
    private val stylusManager: StylusManager,
    private val overlaysViewModel: OverlaysViewModel,
    private val quickClearOverlay: QuickClearOverlay,
    private val pdfPickerOverlay: PdfPickerOverlay,
    private val lifecycleScope: CoroutineScope,
    private val toolWheelAnimation: ToolWheelAnimation,
    private val precisionController: PrecisionUIController,
    private val layersController: LayersUIController,
    private val toolWheelActions: ToolWheelActions,
    private val brushDialogHandler: Handler,
    private val measurementController: MeasurementsUIController,
    private val selectionController: SelectionUIController,
    private val controlSections: Map<Control, List<ControlsSection>>
) : BrushOptionsPresetListener, LayersView.Listener, PrecisionMenuView.SettingsListener,
    LayerDragger.MoveListener, CanvasInputEventHandler, MeasurementsStatusBarView.FieldListener,
    ToolWheelTouchHandler.Events, ColorMenuView.ColorMenuToolListener, ColorChangeListener,
    CanvasDocumentListener, CanvasInputListener, CanvasInterfaceListener,
    CanvasPDFPickerElement.Listener, CanvasRendererListener, CanvasSelectionMenuElement.Listener,
    CanvasTextEditElement.Listener, CanvasToolBarElement.Listener, CanvasUndoListener,
    ColorMenuView.ColorMenuPaletteListener {

    private var controlsLayout: ControlsLayout? = null

    // The brush overlay view.
    private var brushesGalleryOverlay: BrushesGalleryOverlay? = null

    private var interactionMode: InteractionMode = InteractionMode.Idle

    private var selectedToolIndex: Int? = null

    // -1 means no non-eraser tool has been selected yet, and revertEraserToolSelection does
    // nothing in that case.
    private var lastNonEraserToolIndex: Int = -1

    private lateinit var toolBarState: CanvasToolBarElementState

    private var onLoaded: (() -> Unit)? = null

    private var isShutdown = false

    private lateinit var tintColors: TintColors
    private var spatialTintColors: TintColors? = null

    private lateinit var canvasToolWheelTouchListener: ToolWheelTouchListener

    @ColorInt
    private var foregroundColor = 0

    private var currentBackgroundColor = 0

    @ColorInt
    private var customColor = 0
    private lateinit var canvasBackground: BackgroundType

    private var toolFadeController: ToolFadeController? = null

    private var objectsView: ObjectsOverlayView? = null

    private val tintables = mutableSetOf<Tintable>()

    /**
     * Triggers the stylus action mapped to an air action shortcut while the canvas is idle.
     */
    internal fun airActionEvent(keyEvent: AirActionShortcuts.Action) {
        // Shortcuts are ignored while any interaction is in progress, and keys with no mapped
        // stylus action are dropped.
        if (interactionMode == InteractionMode.Idle) {
            val stylusAction = AirActionShortcuts.stylusKeyboardActions[keyEvent]
            if (stylusAction != null) {
                stylusManager.triggerAction(stylusAction)
            }
        }
    }

    fun toolModeChanged(toolMode: LayoutData.ToolMode) {
        canvasViewModel.updateToolMode(toolMode)
        controlsLayout?.updateToolMode(toolMode)
        toolFadeController?.updateToolMode(toolMode)
        canvasToolWheelTouchListener.setToolMode(toolMode)
        toolsView.setMode(toolMode, canvasViewModel.xrInterfaceActive)
    }

    // Minimizing in Minimal mode hides the whole interface, and minimizing in Normal mode
    // collapses the controls. Maximizing in Minimal mode expands them, and maximizing in Normal
    // mode does nothing. Nothing happens before controlsLayout is set.
    fun minMaxControls(minimized: Boolean, userActioned: Boolean) {
        controlsLayout?.let { controlsLayout ->
            if (minimized && toolControlsState.controlsMode == LayoutData.ToolsVisibilityMode.Minimal) {
                controlsViewModel.hideInterface()
            } else if (minimized && toolControlsState.controlsMode == LayoutData.ToolsVisibilityMode.Normal) {
                controlsLayout.controlsMinimized(userActioned)
            } else if (!minimized && toolControlsState.controlsMode == LayoutData.ToolsVisibilityMode.Minimal) {
                controlsLayout.controlsMaximized(userActioned)
            }
        }
    }

    fun openMediaStore() {
        importImagesView.show()
    }

    fun controlActionStarted(control: Control) {
        // Header interactions leave open overlays alone; every other control notifies the
        // overlays.
        if (control != Control.Header) {
            overlaysViewModel.otherControlInteraction()
        }
        // Every control that reaches this point must have an entry in controlSections; a missing
        // key makes the non-null assertion throw. The sections are only notified while the canvas
        // is valid and idle.
        if(canvasController.isValid && canvasController.interactionMode == InteractionMode.Idle) {
            controlSections[control]!!.forEach { it.otherControlInteractionStarted() }
            canvasViewModel.hideSystemUI()
        }
    }

    private fun revertEraserToolSelection() {
        if (lastNonEraserToolIndex != -1) {
            setSelectedToolIndex(lastNonEraserToolIndex, false, true)
        }
    }

    fun quickClearResult(confirmed: Boolean, option: QuickClearOption) {
        if (confirmed) {
            Timber.d("Clearing $option")
            canvasElements.quickClearElement().triggerOption(option)
        } else {
            // Reopen the quick clear overlay after a short delay
            lifecycleScope.launch {
                // The overlay is reopened after 100 ms without reverting the eraser selection
                // again.
                delay(100L)
                showQuickClear(false)
            }
        }
    }

    private fun commitSelectedColor(@ColorInt selectedColor: Int) {
        // While the background color is being picked, the color goes to the canvas background and
        // never to the active tool.
        if (toolControlsState.selectingBackgroundColor) {
            canvasBackgroundController.setCustomColor(selectedColor)

        } else {
            val toolBar = canvasToolBarElement
            // beginEdit can refuse the edit, and then the color is dropped; endEdit is only called
            // after a successful beginEdit.
            if (toolBar.beginEdit(ToolDimension.Color)) {
                toolBar.setEditColor(selectedColor)
                toolBar.endEdit()
            }
        }
    }

    fun setControlsBackgroundColor(customColor: Int, canvasBackground: BackgroundType, xrActive: Boolean) {
        // A transparent canvas is themed as if it were white, but appViewModel still receives the
        // raw custom color.
        currentBackgroundColor = if (canvasBackground == BackgroundType.Transparent) {
            Color.WHITE
        } else {
            customColor
        }
        appViewModel.setCanvasColor(customColor)
        updateControlsBackgroundColor(customColor, canvasBackground, currentBackgroundColor, xrActive)
    }

    private fun updateControlsBackgroundColor(@ColorInt customColor: Int, canvasBackground: BackgroundType, currentBackgroundColor: Int, xrActive: Boolean) {
        this.canvasBackground = canvasBackground
        var useLightText = useLightText(
            canvasBackground,
            currentBackgroundColor
        )

        this.customColor = customColor

        foregroundColor = conceptsText(activity, !useLightText)

        val headerGradient = borderColor(customColor)
        tintColors = TintColors(currentBackgroundColor, foregroundColor, headerGradient)
        // XR interface uses its own translucent dark colors
        spatialTintColors = if (xrActive) {
            val colors = TintColors(0x70000000.toInt(), conceptsText(activity, false),
                0xf3000000.toInt()
            )
            colors
        } else {
            null
        }

        val dsb = selectionController.dragShadowBuilder
        dsb.setShadowPaint(activity.getColor(when (useLightText) {
                true -> R.color.drag_shadow_light
                false -> R.color.drag_shadow_dark
            }))
        // Views that support the XR look get the spatial colors when present. Selection and
        // measurement controls always get the regular colors.
        layersController.setControlBackground(tintColors, spatialTintColors ?: tintColors)
        precisionController.setControlBackground(
            tintColors,
            spatialTintColors ?: tintColors,
            BackgroundType.CustomColor
        )
        selectionController.setControlBackground(tintColors)

        measurementController.setControlBackground(tintColors)

        var dialogBackgroundId = R.color.overlayBackgroundDark

        // Dialog backgrounds follow the lightness of the themed background, not the text choice.
        if (tintColors.lightBackgroundColor) {
            dialogBackgroundId = R.color.overlayBackgroundLight
        }
        val dialogBackgroundColor = activity.getColor(dialogBackgroundId)

        // Only tintables registered since the last viewDestroyed are tinted, because that call
        // clears the set.
        for (tintable in tintables) {
            tintable.tintContent(dialogBackgroundColor, foregroundColor)
        }

        distractionFreeButton.setTintColor(tintColors.foregroundColor)
        distractionFreeButton.tintRippleBackground(!useLightText)
        importImagesView.setThemeColors(tintColors.backgroundColor, tintColors.foregroundColor)
        canvasActionsView.setThemeColors(tintColors)
        toolsView.setThemeColors(
            spatialTintColors ?: tintColors,
            !(spatialTintColors ?: tintColors).lightBackgroundColor
        )
        viewModel.notificationEvent(
            FragmentsViewModel.NotificationEvent.CustomBackground(
                currentBackgroundColor,
                headerGradient,
                useLightText
            )
        )
        headerBar.updateBackground(spatialTintColors ?: tintColors)

        objectsView?.tintContentCanvas(currentBackgroundColor, tintColors.backgroundColor, foregroundColor)

        colorWheelView.setThemeColors(spatialTintColors ?: tintColors, foregroundColor)

        pdfPickerOverlay.tintColors(tintColors)
    }

    private fun setDrawingName(drawingName: String) {
        headerBar.enableButtons(true)
        headerBar.setCanvasTitle(drawingName)
    }

    fun viewDestroyed() {
        // clean up listeners.
        measurementsStatusBarView.setOnShowPopup(null)
        measurementsStatusBarView.setFieldListener(null)
        measurementsStatusBarView.setPropertiesInteraction(null)
        brushesGalleryOverlay = null
        tintables.clear()

        cleanupViewReferences()
    }

    fun shutdown() {
        Timber.d("shutdown")
        isShutdown = true
        measurementController.shutdown()
        layersController.shutdown()

        // Passing null removes every pending callback and message on the layout's handler, so none
        // runs after shutdown.
        controlsLayout?.handler?.removeCallbacksAndMessages(null)
        toolWheelAnimation.hide(canvasViewModel.toolsScale)

        controlsLayout?.shutdown()

        // Dropping onLoaded ensures a load that finishes later triggers nothing.
        onLoaded = null
    }

    fun isShutdown(): Boolean {
        return isShutdown
    }

    private fun setSelectedToolIndex(index: Int, userInitiated: Boolean, fromSelection: Boolean) {
        // This is true when no tool has been recorded yet or when a different slot is chosen, and
        // it is passed to toolTapped.
        val newIndex = selectedToolIndex == null || selectedToolIndex != index
        // The index must address an existing slot in the current toolbar state.
        val slot = toolBarState.slotStates[index]
        val isEraser = slot.tool.type.isEraser

        // Eraser picks are not recorded, so revertEraserToolSelection returns to the last drawing
        // tool instead of another eraser.
        if (!isEraser) {
            lastNonEraserToolIndex = index
        }

        bugsnagStateRecorder.activeTool(slot)

        controlsLayout?.setSelectedToolIndex(index)

        // Only selections that come from the controller push the activation into the canvas
        // toolbar. The eraser revert passes userInitiated as false, so it never counts as a tap.
        if (fromSelection) {
            canvasToolBarElement.activateSlot(index)
        }
        if (userInitiated) {
            toolWheelActions.toolTapped(
                true,
                newIndex,
                isEraser,
                toolBarState.activeTool?.toolId(),
                SystemClock.uptimeMillis()
            )
        }
    }

    /**
     * Quick clear
     */
    private fun showQuickClear(doRevertEraserToolSelection: Boolean) {
        val state = QuickClearOverlay.QuickClearUIState(
            canvasElements.quickClearElement().state()
        )

        // The quick clear state is captured before any eraser revert, so button availability
        // reflects the canvas as it was when the overlay was requested.
        if (doRevertEraserToolSelection) {
            revertEraserToolSelection()
        }
        quickClearOverlay.configureButtonAvailability(state)
        overlaysViewModel.open(Overlay.QuickClear)
    }

    private fun showBrushGallery(addingTool: Boolean, toolSlotIndex: Int?, toolIdentifier: String? = null, delay: Long = 0L) {
        // Adding a tool needs a free slot, and editing needs an editable active slot. Otherwise
        // the gallery stays closed.
        val canOpen = (addingTool && canvasToolBarElement.canAddNewSlot()) || (!addingTool && canvasToolBarElement.canEditActiveSlot())
        Timber.i("showBrushGallery canOpen [$canOpen] mode [$interactionMode] toolId [$toolIdentifier]")
        if (canOpen) {
            if (delay == 0L) {
                openBrushOverlay(toolSlotIndex, toolIdentifier)
            } else {
                // The delayed open checks again that the tool wheel is still showing the brush
                // gallery and the canvas is active, because either can change while the post
                // waits.
                brushDialogHandler.postDelayed({
                    if (toolWheelActions.state == ToolWheelActions.State.ShowingBrushGallery && canvasActive()) {
                        openBrushOverlay(toolSlotIndex, toolIdentifier)
                    }
                }, delay)
            }
        }
    }

    private fun openBrushOverlay(toolSlotIndex: Int?, toolIdentifier: String?) {
        // The gallery is told about an active selection before it opens, so it can adjust to the
        // current selection.
        brushesGalleryOverlay?.isDuringSelection(canvasController.selectionController.hasItems())
        overlaysViewModel.open(Overlay.Brushes)
        brushesGalleryOverlay?.show(
            customColor,
            foregroundColor,
            toolIdentifier?.let { BrushId(it) },
            toolSlotIndex
        )
    }

}
