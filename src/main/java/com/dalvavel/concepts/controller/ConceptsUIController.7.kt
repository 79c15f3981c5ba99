package com.dalvavel.concepts.controller

import android.graphics.Point
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay
import com.dalvavel.concepts.brushes.builtInToolType
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.view.SliderView
import com.dalvavel.concepts.controls.ControlsLayout
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.ColorPickerTarget
import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.ToolDimension
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolPropertySet
import com.dalvavel.concepts.core.ToolValue
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElementState
import com.dalvavel.concepts.extensions.opaque
import com.dalvavel.concepts.extensions.toVector
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushOptionsPresetListener
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchListener
import com.dalvavel.concepts.toolwheel.view.SpatialToolWheelView
import com.dalvavel.concepts.utility.brushOptionAvailable
import com.dalvavel.concepts.utility.toDimension
import java.util.UUID
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ConceptsUIController(
    private val canvasController: CanvasController,
    // Colors
    private val palette: PaletteColors,
    private val precisionController: PrecisionUIController,
    private val layersController: LayersUIController,
    private val selectionController: SelectionUIController,
) : 
    BrushOptionsPresetListener,
    LayersView.Listener,
    PrecisionMenuView.SettingsListener,
    LayerDragger.MoveListener,
    CanvasInputEventHandler,
    MeasurementsStatusBarView.FieldListener,
    ToolWheelTouchHandler.Events,
    ColorMenuView.ColorMenuToolListener,
    ColorChangeListener,
    CanvasDocumentListener,
    CanvasInputListener,
    CanvasInterfaceListener,
    CanvasPDFPickerElement.Listener,
    CanvasRendererListener,
    CanvasSelectionMenuElement.Listener,
    CanvasTextEditElement.Listener,
    CanvasToolBarElement.Listener,
    CanvasUndoListener,
    ColorMenuView.ColorMenuPaletteListener
{    
    // Toolbar related
    private lateinit var toolBarState: CanvasToolBarElementState
    var xrActive = false
    
    private var isStarted = false
    var isShutdown = false
    
    private var brushesGalleryOverlay: BrushesGalleryOverlay? = null
    
    // The overall layout of this controller
    private var controlsLayout: ControlsLayout? = null
    
    // Which brush option is currently selected
    private var brushOption: BrushOption? = null
    private var interactionMode: InteractionMode? = null
    
    // Touch listener of the tool wheel
    private lateinit var canvasToolWheelTouchListener: ToolWheelTouchListener

    // Updates the brush option states, labels, presets and slider of the tools view
    private fun updateBrushOptions(properties: ToolPropertySet?, brushOption: BrushOption, displayString: (ToolValue, Boolean) -> String?) {
        toolsView.setOptionsStates(
            properties?.thicknessProperty != null,
            properties?.opacityProperty != null,
            properties?.smoothnessProperty != null
        )

        // Missing properties or values show as an empty string rather than hiding the label.
        val opacityString = properties?.opacityProperty?.currentValue?.value?.let { displayString(it, true) } ?: ""
        val thicknessString = properties?.thicknessProperty?.currentValue?.value?.let { displayString(it, true) } ?: ""
        val smoothnessString = properties?.smoothnessProperty?.currentValue?.value?.let { displayString(it, true) } ?: ""

        toolsView.setStrokeOpacity(opacityString)
        toolsView.setStrokeSmoothing(smoothnessString)
        toolsView.setStrokeWidth(thicknessString)

        val dimension = when (brushOption) {
            BrushOption.None -> {
                null
            }
            BrushOption.Size -> {
                properties?.thicknessProperty
            }
            BrushOption.Opacity -> {
                properties?.opacityProperty
            }
            BrushOption.Smoothing -> {
                properties?.smoothnessProperty
            }
        }

        // Presets and slider markers come from the same bookmarks, so their indices line up with
        // activeIndex. When no dimension is selected, these views are left unchanged.
        dimension?.let {
            toolsView.setPresetValues(
                it.bookmarks.values.map { preset ->
                    displayString(preset.value, true)
                }
            )
            toolsView.setSliderMarkers(
                it.bookmarks.values.map { preset ->
                    preset.position
                }
            )
            toolsView.setSliderPosition(it.currentValue?.position)
            toolsView.setPresetSelected(it.bookmarks.activeIndex)
        }
    }

    // Acts as a toggle: closes the wheel if it is open, otherwise opens it at colorWheelPosition.
    private fun toggleColorWheel() {
        if (toolControlsState.isColorWheelOpen) {
            toolControlsState.closeColorWheel()
        } else {
            colorWheelPosition.also {
                openColorWheel(it.x, it.y)
            }
        }
    }

    var _spatialToolWheelView: SpatialToolWheelView? = null
    
    // A null palette means the wheel is closing, so no selected color or rotation is computed and
    // listeners are told it is closed.
    fun openColorWheel(openPalette: LayoutData.ColorPalette?) {
        if (openPalette != null) {
            // In background mode the opaque background color is matched against the palette;
            // otherwise the active tool color is used, or 0 when the tool has no color property.
            val selectedColor = if (toolControlsState.selectingBackgroundColor) {
                val result = palette.find(canvasBackgroundController.color().opaque())
                result.hexValue
            } else {
                toolBarState.activeProperties.colorProperty?.color ?: 0
            }
            Timber.d("openColorWheel $openPalette")
            colorWheelView.setSelectedColor(selectedColor)
            _spatialToolWheelView?.setSelectedColor(selectedColor)
            val deltaAngleSel = colorWheelView.selectedCellAngle()
            // Requires controlsLayout to be set whenever a palette is opened; the !! throws
            // otherwise.
            val deltaAngleCenter = toolsView.angleToCenterOfScreen(
                controlsLayout!!.width,
                controlsLayout!!.height
            )
            // Rotates the wheel so the selected cell faces the screen centre. For example, a
            // centre angle of 90 and a selected-cell angle of 30 give a rotation of 60.
            toolControlsState.colorWheelAngle.update {
                deltaAngleCenter - deltaAngleSel
            }
        }
        if (canvasViewModel.xrInterfaceActive) {
            _spatialToolWheelView?.openColorWheel(openPalette)
        } else {
            colorWheelView.show(openPalette, false)
        }
        val colorWheelOpen = openPalette != null
        // Layers and precision menus react only to the on-screen wheel, while selection is
        // notified in both XR and non-XR modes.
        if (!canvasViewModel.xrInterfaceActive) {
            layersController.colorWheelOpened(colorWheelOpen)
            precisionController.colorWheelOpened(colorWheelOpen)
        }
        selectionController.colorWheelOpened(colorWheelOpen)
    }
    
    
    // Divides by display density and truncates. For example, at density 2.0, (301, 150) becomes
    // (150, 75).
    private fun Point.pixelsToPoints(): Point {
        val density = activity.resources.displayMetrics.density
        return Point((this.x / density).toInt(), (this.y / density).toInt())
    }


    // Selects the brush option and updates the tool wheel and the brush preview
    fun setSelectedBrushOption(brushOption: BrushOption, xrActive: Boolean) {
        this.brushOption = brushOption

        this.toolsView.setActiveOption(brushOption)

        this.controlsLayout?.adjustToolWheelPositionIfRequired(brushOption)
        updateBrushOptions(
            toolBarState.activeProperties,
            brushOption,
            canvasToolBarElement::brushOptionDisplayString
        )
        
        
        // The brush preview is centred on the color wheel, converted from pixels to points.
        val centerOfWheel = if (brushOption != BrushOption.None && !xrActive) {
            // No preview center is set while XR is active.
            colorWheelPosition.pixelsToPoints().toVector()
        } else {
            null
        }

        // A null centre clears the preview when no option is selected or XR is active.
        canvasToolBarElement.setPreviewCenter(centerOfWheel)
    }

    private fun setPresetIndex() {
        toolsView.clearPresetInTextEntryMode()
    }
    
    // Any preset text entry is cleared first. With no option selected or a negative index, nothing
    // is activated.
    override fun presetActivated(presetIndex: Int) {
        setPresetIndex()
        val dimension = when (toolControlsState.selectedBrushOption.value) {
            BrushOption.None -> {
                null
            }
            BrushOption.Size -> {
                ToolDimension.Thickness
            }
            BrushOption.Opacity -> {
                ToolDimension.Opacity
            }
            BrushOption.Smoothing -> {
                ToolDimension.Smoothness
            }
        }
        if (dimension != null && presetIndex >= 0) {
            canvasToolBarElement.activateBookmark(dimension, presetIndex, null)
            
        }
    }

    override fun presetInTextEntryMode(presetIndex: Int) {
        toolsView.showPresetInTextEntryMode(presetIndex)
    }
    
    // Ignored after shutdown. The text entry and keyboard are dismissed before the raw text is
    // passed on for that bookmark.
    override fun presetValueEntered(presetIndex: Int, rawValue: String) {
        if (isShutdown || presetIndex < 0) return
        toolsView.clearPresetInTextEntryMode()
        canvasViewModel.closeKeyboard()
        val dimension = toDimension(toolControlsState.selectedBrushOption.value)
        if (dimension != null) {
            canvasToolBarElement.activateBookmark(dimension, presetIndex, rawValue)
        }
    }

    // Starts the edit that setEditSliderPosition updates and endEdit finishes in onPercentChanged.
    override fun onSliderStart(sliderView: SliderView, handleIndex: Int) {
        val dimension = when (toolControlsState.selectedBrushOption.value) {
            BrushOption.None -> null
            BrushOption.Size -> ToolDimension.Thickness
            BrushOption.Opacity -> ToolDimension.Opacity
            BrushOption.Smoothing -> ToolDimension.Smoothness
        }
        dimension?.let { canvasToolBarElement.beginEdit(it) }
        toolsView.clearPresetInTextEntryMode()
    }

    override fun onPercentChanged(
        sliderView: SliderView, handleIndex: Int, percentage: Float, inProgress: Boolean
    ) {
        canvasToolBarElement.apply {
            // The return exits onPercentChanged, not just the apply block, so an invalid element
            // receives neither updates nor endEdit.
            if (!isValid) {
                return
            }
            
            // In-progress moves update both the element and the slider view. The final call only
            // ends the edit and does not apply its percentage.
            if (inProgress) {
                setEditSliderPosition(percentage)
                toolsView.setSliderPosition(percentage)
                return
            }

            endEdit()
        }
    }

    private fun canvasActive(): Boolean = isStarted && !isShutdown

    override fun onSelectionMenuStateChanged() {
        val selectionMenuState = canvasSelectionMenuElement.state()
        selectionController.onSelectionMenuStateChanged(selectionMenuState)
        Timber.d("onSelectionMenuStateChanged: $selectionMenuState")
        // The overlay only learns whether any selection exists, not its details.
        brushesGalleryOverlay?.isDuringSelection(selectionMenuState != null)
    }
    
    // The index is only logged. UUID.fromString throws IllegalArgumentException if internalBrushId
    // is not a valid UUID.
    private fun replaceToolSlot(index: Int?, internalBrushId: String) {
        val brushType = builtInToolType(internalBrushId)
        Timber.d("replaceToolSlot: $index $brushType $internalBrushId $interactionMode")
        canvasToolBarElement.replaceTool(
            ToolIdentifier(
                brushType,
                UUID.fromString(internalBrushId)
            )
        )
    }

    // The index is only logged, and a malformed id throws just as it does in replaceToolSlot.
    private fun addToolSlot(index: Int?, internalBrushId: String) {
        val brushType = builtInToolType(internalBrushId)
        Timber.d("addToolSlot: $index $brushType $internalBrushId $interactionMode")
        canvasToolBarElement.addTool(
            ToolIdentifier(
                brushType,
                UUID.fromString(internalBrushId)
            )
        )
    }

    // Tapping while the wheel is open closes it. A tool without a color property never opens the
    // wheel.
    override fun openColorWheel(x: Int, y: Int) {
        if (toolControlsState.isColorWheelOpen) {
            toolControlsState.closeColorWheel()
            return
        }
        if (toolBarState.activeProperties.colorProperty == null) {
            toolControlsState.closeColorWheel()
            return
        }
        // Touch and view positions are only set outside XR; in XR the spatial view places the
        // wheel itself.
        if (!xrActive) {
            canvasToolWheelTouchListener.setPosition(x, y)
            colorWheelView.setPosition(
                x, y,
                canvasViewModel.uiSettings?.toolMode == LayoutData.ToolMode.ToolBar,
                toolControlsState.toolWheelCornered()
            )
        }

        toolControlsState.openColorWheel()
        
        // Opening the wheel clears the brush option, so the wheel and an option slider are not
        // active together.
        toolControlsState.selectedBrushOption.update { BrushOption.None }
    }
    
    // Returns false without changing state when the option does not apply to the active tool.
    // Choosing the current option again deselects it.
    override fun brushOptionChosen(newBrushOption: BrushOption): Boolean {
        val properties = toolBarState.activeProperties
        if (!brushOptionAvailable(properties, newBrushOption)) {
            return false
        }
        toolControlsState.selectedBrushOption.update {
            if (toolControlsState.selectedBrushOption.value == newBrushOption) {
                BrushOption.None
            } else {
                newBrushOption
            }
        }
        return true
    }
    
    override fun onToolTapped(tool: ColorMenuView.Tool) {
        when (tool) {
            ColorMenuView.Tool.ColorPicker -> {
                // The picker only starts from Idle. The Copic selection is cleared and the wheel
                // closed, so the picked color replaces the current one.
                if (interactionMode == InteractionMode.Idle) {
                    Timber.d("Picker Chosen")
                    colorWheelView.setSelectedCopicColor(null)
                    val target = if (toolControlsState.selectingBackgroundColor) {
                        ColorPickerTarget.BackgroundColor
                    } else {
                        ColorPickerTarget.ActiveTool
                    }
                    canvasController.pickerController.activateColorPicker(target)
                    toolControlsState.closeColorWheel()
                }
            }
        }
    }
}
