package com.dalvavel.concepts.controller

import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasRendererListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.core.ui.StatusBarDimension
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.precision.PrecisionMenuOption
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushOptionsPresetListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchHandler
import java.nio.ByteBuffer

// Forwards status bar field, precision menu and layer callbacks to the dedicated sub-controllers.
class ConceptsUIController(
    private val precisionController: PrecisionUIController,
    private val layersController: LayersUIController,
    private val statusBarFieldBinding: EngineMeasurementsStatusBarBinding
) : CanvasUndoListener,
    CanvasInterfaceListener,
    CanvasDocumentListener,
    CanvasRendererListener,
    ColorChangeListener,
    PrecisionMenuView.SettingsListener,
    MeasurementsStatusBarView.FieldListener,
    CanvasSelectionMenuElement.Listener,
    CanvasTextEditElement.Listener,
    CanvasPDFPickerElement.Listener,
    ToolWheelTouchHandler.Events,
    CanvasToolBarElement.Listener,
    CanvasInputEventHandler,
    LayerDragger.MoveListener,
    LayersView.Listener,
    ColorMenuView.ColorMenuToolListener,
    CanvasInputListener,
    BrushOptionsPresetListener,
    ColorMenuView.ColorMenuPaletteListener {

    /**
     * Sealed with exactly two cases, so a when over this type is exhaustive without an else
     * branch.
     */
    sealed class NewDrawingByteBufferResponse {
        /**
         * A failure carries only the Int id and no buffer.
         */
        data class Failure(val errorResId: Int): NewDrawingByteBufferResponse()
        /**
         * A Success may still hold a null buffer, so success alone does not guarantee data;
         * callers must null-check byteBuffer.
         */
        data class Success(val byteBuffer: ByteBuffer?): NewDrawingByteBufferResponse()
    }

    /**
     * Every precision menu callback goes to precisionController with its arguments unchanged.
     */
    override fun shapeTapped() = precisionController.shapeTapped()

    override fun recognitionOptionsTapped() = precisionController.recognitionOptionsTapped()

    override fun snapOptionsTapped() = precisionController.snapOptionsTapped()

    override fun precisionTitleTapped() = precisionController.precisionTitleTapped()

    override fun precisionTitleLongPressed() = precisionController.precisionTitleLongPressed()

    override fun precisionTitleSwiped(shown: Boolean) = precisionController.precisionTitleSwiped(shown)

    override fun precisionMenuChecked(option: PrecisionMenuOption, isChecked: Boolean) = precisionController.precisionMenuChecked(option, isChecked)

    /**
     * Layer callbacks, like startScrubLayer below, go to layersController.
     */
    override fun sortingChanged() = layersController.sortingChanged()

    /**
     * The Boolean comes straight from the binding; this class keeps no field state of its own.
     */
    override fun onRequestEdit(field: StatusBarDimension): Boolean = statusBarFieldBinding.onRequestEdit(field)

    override fun onRequestReset(field: StatusBarDimension): Boolean = statusBarFieldBinding.onRequestReset(field)

    /**
     * Value edits and scrubs pass straight to the status bar binding.
     */
    override fun onValueChanged(newValue: String) = statusBarFieldBinding.onValueChanged(newValue)

    override fun onValueScrubbed(dx: Float) = statusBarFieldBinding.onValueScrubbed(dx)

    override fun onEditingEnded() = statusBarFieldBinding.onEditingEnded()

    /**
     * The Boolean result is returned unchanged from the layers controller.
     */
    override fun startScrubLayer(index: Int): Boolean = layersController.startScrubLayer(index)
}
