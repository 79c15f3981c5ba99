package com.dalvavel.concepts.controller

import android.widget.ImageButton
import com.dalvavel.concepts.R
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.controls.ControlsLayout
import com.dalvavel.concepts.controls.PanelsAnimation
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.controls.view.ToolWheelAnimation
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.MeasurementMiscOption
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.extensions.MappedByteBufferResult
import com.dalvavel.concepts.extensions.createMappedByteBuffer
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
import com.dalvavel.concepts.view.extensions.showHide
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.ControlsViewModel
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.flow.update
import timber.log.Timber

// This file shows part 11 of 12 of ConceptsUIController, which handles controls
// visibility, XR mode switching, panel and layer forwarding, and text editing.
// Members declared in other parts that this part uses:
//   val canvasViewModel: CanvasViewModel
//   val headerBar: HeaderBar
//   private val toolBarView: ToolBarView
//   val toolWheelView: ToolWheelView
//   private val layersView: LayersView
//   private val precisionView: PrecisionMenuView
//   val toolControlsState: ToolControlsState
//   fun setSelectedBrushOption(brushOption: BrushOption, xrActive: Boolean)
//   abstract class NewDrawingByteBufferResponse
class ConceptsUIController : BrushOptionsPresetListener, LayersView.Listener, PrecisionMenuView.SettingsListener,
    LayerDragger.MoveListener, CanvasInputEventHandler, MeasurementsStatusBarView.FieldListener,
    ToolWheelTouchHandler.Events, ColorMenuView.ColorMenuToolListener, ColorChangeListener, CanvasDocumentListener,
    CanvasInputListener, CanvasInterfaceListener, CanvasPDFPickerElement.Listener, CanvasRendererListener,
    CanvasSelectionMenuElement.Listener, CanvasTextEditElement.Listener, CanvasToolBarElement.Listener,
    CanvasUndoListener, ColorMenuView.ColorMenuPaletteListener {

    private lateinit var canvasToolWheelTouchListener: ToolWheelTouchListener

    private val measurementController: MeasurementsUIController
    private val layersController: LayersUIController
    private lateinit var panelsAnimation: PanelsAnimation
    private val precisionController: PrecisionUIController

    /**
     * The layout may be absent, so calls through it become no-ops until it is set.
     */
    private var controlsLayout: ControlsLayout? = null
    private var toolFadeController: ToolFadeController? = null

    /**
     * Holds the mode from the last xrInterfaceActive call.
     */
    private var xrActive = false

    private val canvasElements: CanvasElements
    private val overlaysViewModel: OverlaysViewModel
    private val pdfPickerOverlay: PdfPickerOverlay
    private val textEditDelegate: CanvasTextEditElement.Listener
    private var distractionFreeButton: ImageButton? = null

    /**
     * Used only while the XR interface is active. When null, setPanelVisibility skips them.
     */
    private var spatialLayersView: LayersView? = null
    private var spatialPrecisionView: PrecisionMenuView? = null

    private val toolWheelAnimation: ToolWheelAnimation

    private var brushOption: BrushOption

    fun controlsMinimized(corner: LayoutData.Corner?, userActioned: Boolean) {
        // In XR mode the controls are never cornered, even when a corner is given.
        val controlsCornered = corner != null && !canvasViewModel.xrInterfaceActive
        toolControlsState.setCornered(controlsCornered)
        // Any open brush option is cleared whenever the controls are minimized or restored.
        toolControlsState.selectedBrushOption.update { BrushOption.None }
        layersController.layersMinimized(controlsCornered)
        precisionController.precisionMinimized(controlsCornered)
        // Only user-initiated changes are saved as the fold state. Programmatic minimizing leaves
        // the saved preference as it was.
        if (userActioned) {
            canvasViewModel.foldControlsEffects.userSetState(controlsCornered)
        }
    }

    fun flipControlsSides(isLeftHanded: Boolean) {
        controlsLayout?.flipControlsSides(isLeftHanded)
        val element = canvasElements.settingsElement().measurementsElement()
        val option = MeasurementMiscOption.ShowStrokeLengthOnRightSideWhileDrawing
        // The toggle flips the option, so it is only called when the stored value differs from the
        // handedness. Calling it unconditionally would invert a setting that was already correct.
        if (isLeftHanded != element.state().miscOptions[option]) {
            element.toggle(option)
        }
    }

    /**
     * In XR mode only the spatial panels change. The docked layout and the layers and precision
     * controllers are left untouched.
     */
    private fun setPanelVisibility(
        xrInterfaceActive: Boolean,
        panelVisibility: CanvasViewModel.PanelVisibility
    ) {
        if (xrInterfaceActive) {
            spatialPrecisionView?.visible(panelVisibility.precisionVisible)
            spatialLayersView?.visible(panelVisibility.layersVisible)
        } else {
            controlsLayout?.setPanelVisibility(panelVisibility.layersVisible, panelVisibility.precisionVisible)
            layersController.setLayersVisibility(panelVisibility.layersVisible)
            precisionController.setPrecisionVisibility(panelVisibility.precisionVisible)
            // Contents are only ever shown here. A false flag leaves the current contents state as
            // it is.
            if (panelVisibility.layersContentVisible) {
                controlsLayout?.showLayersContents(true)
            }
            if (panelVisibility.precisionContentVisible) {
                controlsLayout?.showPrecisionContents(true)
            }
        }
    }

    /**
     * Both activation and update mark the PDF overlay as open.
     */
    override fun onActivated(scrollToIndex: Int) {
        pdfPickerOverlay.show(scrollToIndex)
        overlaysViewModel.open(Overlay.Pdf)
    }

    override fun onUpdated(scrollToIndex: Int) {
        pdfPickerOverlay.update(scrollToIndex)
        overlaysViewModel.open(Overlay.Pdf)
    }

    /**
     * The overlay is marked closed before the picker's contents are cleared.
     */
    override fun onDismissed() {
        overlaysViewModel.close(Overlay.Pdf)
        pdfPickerOverlay.clear()
    }

    /**
     * A null path means no image to import and succeeds with a null buffer. A missing file fails
     * with the read error. `use` closes the stream on every branch, including when an exception is
     * thrown. Exceptions from opening or mapping are not caught here.
     */
    private fun createNewDrawingFromImageImportByteBuffer(filePath: String?): NewDrawingByteBufferResponse {
        val file = if (filePath != null) File(filePath) else null
        if (filePath == null) {
            return NewDrawingByteBufferResponse.Success(null)
        }
        return if (file != null && file.exists()) {
            FileInputStream(file).use { inputStream ->
                when (val mappedByteBufferResult = inputStream.createMappedByteBuffer()) {
                    is MappedByteBufferResult.FileEmpty ->
                        NewDrawingByteBufferResponse.Failure(R.string.error_file_is_empty)
                    is MappedByteBufferResult.FileTooLarge ->
                        NewDrawingByteBufferResponse.Failure(R.string.error_file_is_too_large)
                    is MappedByteBufferResult.Success ->
                        NewDrawingByteBufferResponse.Success(mappedByteBufferResult.buffer)
                }
            }
        } else {
            NewDrawingByteBufferResponse.Failure(R.string.error_file_couldnt_be_read)
        }
    }

    /**
     * Loaded only ever shows the wheel and toolbar, while Changed can also hide them. Both disable
     * wheel touches while the XR interface is active.
     */
    fun visibilityEvent(visibilityEvent: ControlsViewModel.ControlsVisibilityState) {
        Timber.d("visibilityEvent $visibilityEvent")
        when (visibilityEvent) {
            // Nothing is shown until loading finishes.
            ControlsViewModel.ControlsVisibilityState.Loading -> {
            }
            is ControlsViewModel.ControlsVisibilityState.Loaded -> {
                if (visibilityEvent.showToolWheel) {
                    toolWheelAnimation.show()
                }
                if (visibilityEvent.showToolBar) {
                    toolBarView.showHide(true)
                }
                panelsAnimation.revealControls(visibilityEvent.xrInterfaceActive, visibilityEvent.showToolBar)
                canvasToolWheelTouchListener.setEnabled(!visibilityEvent.xrInterfaceActive)
                setPanelVisibility(visibilityEvent.xrInterfaceActive, visibilityEvent.panelVisibility)
            }
            is ControlsViewModel.ControlsVisibilityState.Changed -> {
                if (visibilityEvent.showToolWheel) {
                    toolWheelAnimation.show()
                } else {
                    toolWheelView.visible(false)
                }
                toolBarView.showHide(visibilityEvent.showToolBar)
                canvasToolWheelTouchListener.setEnabled(!visibilityEvent.xrInterfaceActive)
                setPanelVisibility(visibilityEvent.xrInterfaceActive, visibilityEvent.panelVisibility)
            }
            is ControlsViewModel.ControlsVisibilityState.HiddenUiEntered -> {
                if (visibilityEvent.animateToolWheel) {
                    // The wheel and toolbar animate out only when the event asks. Touches on the
                    // wheel are disabled either way.
                    toolWheelAnimation.hide(canvasViewModel.toolsScale)
                }
                if (visibilityEvent.animateToolBar) {
                    toolBarView.showHide(false)
                }
                canvasToolWheelTouchListener.setEnabled(false)
                headerBar.hiddenUIMode(true)
                distractionFreeButton?.showHide(true, 600L)
                // Panels are hidden without changing the stored visibility, so HiddenUiExited can
                // restore them from its own panelVisibility.
                layersView.showHide(false)
                precisionView.showHide(false)
            }
            is ControlsViewModel.ControlsVisibilityState.HiddenUiExited -> {
                if (visibilityEvent.animateToolWheel) {
                    toolWheelAnimation.show()
                }
                if (visibilityEvent.animateToolBar) {
                    toolBarView.showHide(true)
                }
                headerBar.hiddenUIMode(false)
                distractionFreeButton?.showHide(false)
                canvasToolWheelTouchListener.setEnabled(true)
                // Leaving hidden UI always restores the docked panels through the non-XR path.
                setPanelVisibility(false, visibilityEvent.panelVisibility)
                layersView.showHide(visibilityEvent.panelVisibility.layersVisible)
                precisionView.showHide(visibilityEvent.panelVisibility.precisionVisible)
                // Run a fresh layout pass after the panel visibility changes.
                controlsLayout?.requestLayout()
            }
        }
    }

    fun xrInterfaceActive(active: Boolean, panelVisibility: CanvasViewModel.PanelVisibility) {
        Timber.d("xrInterfaceActive $active")

        // The flag is stored first because setSelectedBrushOption below is passed the new mode.
        xrActive = active
        if (xrActive) {
            // Entering XR hides the docked wheel, toolbar and panels. Wheel touch enabling is left
            // to the visibility events.
            toolWheelAnimation.hide(canvasViewModel.toolsScale)
            toolBarView.showHide(false)
            layersView.showHide(false)
            precisionView.showHide(false)
        } else {
            // Leaving XR re-enables wheel touches and restores the docked panels from the given
            // visibility.
            canvasToolWheelTouchListener.setEnabled(true)
            setPanelVisibility(false, panelVisibility)
            layersView.showHide(panelVisibility.layersVisible)
            precisionView.showHide(panelVisibility.precisionVisible)
            controlsLayout?.requestLayout()
        }
        // Tool fading is active only outside XR.
        toolFadeController?.setActive(!xrActive)
        measurementController.xrInterfaceActive(active)
        precisionController.xrInterfaceActive(active)
        layersController.setXrInterfaceActive(active)
        // Reapply the current brush option so it appears in the controls for the new mode.
        setSelectedBrushOption(brushOption, xrActive)
    }

    fun closeColorWheelIfOpen() {
        // Closing is skipped when the wheel is already closed.
        if (toolControlsState.isColorWheelOpen()) {
            toolControlsState.closeColorWheel()
        }
    }

    fun updateRoundedCornerVerticalPadding(padding: Int) {
        measurementController.updateRoundedCornerVerticalPadding(padding)
    }

    /**
     * Precision callbacks are forwarded unchanged to precisionController.
     */
    override fun gridTypeTapped() {
        precisionController.gridTypeTapped()
    }

    override fun infoButton() {
        layersController.infoButton()
    }

    /**
     * Layer list callbacks are forwarded unchanged to layersController, which holds their logic.
     */
    override fun itemMoved(from: Int, to: Int) {
        layersController.itemMoved(from, to)
    }

    override fun layerConfigure() {
        layersController.layerConfigure()
    }

    override fun layerCopy() {
        layersController.layerCopy()
    }

    override fun layerDelete() {
        layersController.layerDelete()
    }

    override fun layerDoubleTapped(index: Int) {
        layersController.layerDoubleTapped(index)
    }

    override fun layerEditName() {
        layersController.layerEditName()
    }

    override fun layerFocus() {
        layersController.layerFocus()
    }

    override fun layerLock() {
        layersController.layerLock()
    }

    override fun layerMerge() {
        layersController.layerMerge()
    }

    override fun layerOpacityChangeBegin() {
        layersController.layerOpacityChangeBegin()
    }

    override fun layerOpacityChangeEnded(value: Float) {
        layersController.layerOpacityChangeEnded(value)
    }

    override fun layerOpacityChanged(value: Float) {
        layersController.layerOpacityChanged(value)
    }

    override fun layerScrubbed(index: Int) {
        layersController.layerScrubbed(index)
    }

    override fun layerSelectAll() {
        layersController.layerSelectAll()
    }

    override fun layerTapped(index: Int) {
        layersController.layerTapped(index)
    }

    override fun layerUnfocus() {
        layersController.layerUnfocus()
    }

    override fun layerVisibility() {
        layersController.layerVisibility()
    }

    override fun layerVisibilityTapped(index: Int) {
        layersController.layerVisibilityTapped(index)
    }

    override fun layersTitleLongPressed() {
        layersController.layersTitleLongPressed()
    }

    override fun layersTitleSwiped(shown: Boolean) {
        layersController.layersTitleSwiped(shown)
    }

    override fun layersTitleTapped() {
        layersController.layersTitleTapped()
    }

    override fun measureTapped() {
        precisionController.measureTapped()
    }

    override fun moveEnded() {
        layersController.moveEnded()
    }

    override fun moveStarted(index: Int) {
        layersController.moveStarted(index)
    }

    override fun newLayer() {
        layersController.newLayer()
    }

    /**
     * Text editing callbacks are passed straight to textEditDelegate.
     */
    override fun onEditBegan(initialText: String, position: Vector) {
        textEditDelegate.onEditBegan(initialText, position)
    }

    override fun onEditEnded() {
        textEditDelegate.onEditEnded()
    }
}
