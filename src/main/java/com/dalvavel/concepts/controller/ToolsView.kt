/*
 * Presents the tool wheel, the tool bar and the optional spatial tool wheel as a single tool view,
 * options view and presets view. Calls that set displayed state (colors, undo/redo, slots, stroke
 * values, presets, slider values and markers) are forwarded to every view. Calls tied to what the
 * user is touching or looking at go only to the view chosen by delegateIndex. setMode picks that
 * view by turning the layout mode and the XR flag into a list position, and it is the only place
 * delegateIndex changes.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.toolwheel.ToolView
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolBrushOptionsPresetsView
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolBrushOptionsView
import com.dalvavel.concepts.toolwheel.view.ToolBarSlotStateUI
import com.dalvavel.concepts.toolwheel.view.ToolBarView
import com.dalvavel.concepts.toolwheel.view.ToolWheelView

class ToolsView(
    toolWheelView: ToolWheelView,
    spatialToolWheelView: ToolWheelView?,
    toolBarView: ToolBarView
) : ToolView, ToolBrushOptionsView, ToolBrushOptionsPresetsView {
    /**
     * Position in the delegate lists of the view that receives single-target calls: 0 is the tool
     * wheel, 1 the tool bar and 2 the spatial tool wheel.
     */
    private var delegateIndex = 0;
    /**
     * listOfNotNull drops a null spatial wheel, so each list holds three entries only when
     * spatialToolWheelView is non-null. All three lists use the same order, which keeps one
     * delegateIndex valid for each of them.
     */
    private val optionsDelegates: List<ToolBrushOptionsView> = listOfNotNull(
        toolWheelView, toolBarView, spatialToolWheelView
    )
    private val presetsDelegates: List<ToolBrushOptionsPresetsView> = listOfNotNull(
        toolWheelView, toolBarView, spatialToolWheelView
    )
    private val toolsDelegates: List<ToolView> = listOfNotNull(
        toolWheelView, toolBarView, spatialToolWheelView
    )
    private var mode: LayoutData.ToolMode = LayoutData.ToolMode.ToolBar

    /**
     * Example: setMode(ToolWheel, xr = true) sets index 2 and routes to the spatial wheel.
     * ToolWheel without XR gives 0. Any other mode gives 1, the tool bar, whatever xr is.
     */
    fun setMode(mode: LayoutData.ToolMode, xr: Boolean) {
        this.mode = mode
        delegateIndex = if (mode == LayoutData.ToolMode.ToolWheel && !xr) {
            0
        } else if (mode == LayoutData.ToolMode.ToolWheel && xr) {
            2
        } else {
            1
        }
    }

    fun mode() = mode

    /**
     * Every delegate receives this, not only the active one, so a view chosen later by setMode
     * already shows the current color.
     */
    override fun setActiveColor(color: Int) {
        toolsDelegates.forEach {
            it.setActiveColor(color)
        }
    }

    override fun setUndoRedoState(canUndo: Boolean, canRedo: Boolean) {
        toolsDelegates.forEach {
            it.setUndoRedoState(canUndo, canRedo)
        }
    }

    override fun updateToolSlots(toolSlots: List<ToolBarSlotStateUI>, activeIndex: Int?) {
        toolsDelegates.forEach {
            it.updateToolSlots(toolSlots, activeIndex)
        }
    }

    override fun toolWheelInteraction(action: () -> Unit) {
        toolsDelegates.forEach {
            it.toolWheelInteraction(action)
        }
    }

    override fun setThemeColors(tintColors: TintColors, useLightText: Boolean) {
        toolsDelegates.forEach {
            it.setThemeColors(tintColors, useLightText)
        }
    }

    /**
     * Only the active view answers. Before any setMode call the index is 0, the tool wheel, even
     * though mode reads ToolBar.
     */
    override fun angleToCenterOfScreen(containerWidth: Int, containerHeight: Int): Float {
        return toolsDelegates[delegateIndex].angleToCenterOfScreen(containerWidth, containerHeight)
    }

    /**
     * Sent only to the active view, unlike the option-state and stroke setters below, which reach
     * every view.
     */
    override fun setActiveOption(brushOption: BrushOption) {
        optionsDelegates[delegateIndex].setActiveOption(brushOption)
    }

    override fun setOptionsStates(sizeEnabled: Boolean, opacityEnabled: Boolean, smoothingEnabled: Boolean) {
        optionsDelegates.forEach {
            it.setOptionsStates(sizeEnabled, opacityEnabled, smoothingEnabled)
        }
    }

    override fun setStrokeWidth(width: String) {
        optionsDelegates.forEach {
            it.setStrokeWidth(width)
        }
    }

    override fun setStrokeSmoothing(smoothing: String) {
        optionsDelegates.forEach {
            it.setStrokeSmoothing(smoothing)
        }
    }

    override fun setStrokeOpacity(opacity: String) {
        optionsDelegates.forEach {
            it.setStrokeOpacity(opacity)
        }
    }

    override fun setPresetValues(values: List<String>) {
        presetsDelegates.forEach {
            it.setPresetValues(values)
        }
    }

    override fun setPresetValue(index: Int, value: String) {
        presetsDelegates.forEach {
            it.setPresetValue(index, value)
        }
    }

    override fun setPresetSelected(index: Int?) {
        presetsDelegates.forEach {
            it.setPresetSelected(index)
        }
    }

    override fun setSliderPosition(percent: Float?) {
        presetsDelegates.forEach {
            it.setSliderPosition(percent)
        }
    }

    override fun setSliderMarkers(percentages: List<Float>) {
        presetsDelegates.forEach {
            it.setSliderMarkers(percentages)
        }
    }

    /**
     * Text entry and the slider-move calls below go only to the active view. Keep the mode
     * unchanged between startSliderMove and endSliderMove so that both calls reach the same view.
     */
    override fun showPresetInTextEntryMode(index: Int) {
        presetsDelegates[delegateIndex].showPresetInTextEntryMode(index)
    }

    override fun clearPresetInTextEntryMode() {
        presetsDelegates[delegateIndex].clearPresetInTextEntryMode()
    }

    override fun startSliderMove() {
        presetsDelegates[delegateIndex].startSliderMove()
    }

    override fun endSliderMove() {
        presetsDelegates[delegateIndex].endSliderMove()
    }

    override fun moveSliderBy(percentageBy: Float) {
        presetsDelegates[delegateIndex].moveSliderBy(percentageBy)
    }
}
