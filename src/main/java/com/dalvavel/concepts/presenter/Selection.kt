/*
 * Declares the two sides of the canvas selection UI: a Presenter that receives canvas state and
 * user input, and a View it can command. The presenter is bound with attachView and released with
 * detachView. Between those calls, state callbacks such as onInteractionModeChanged,
 * onSelectionMenuStateChanged and onItemPickerStateChanged arrive, and the View's show and hide
 * methods are the commands it may give in reply. Through the two Listener interfaces it extends,
 * the presenter also hears the picker menu and selection menu views.
 */
package com.dalvavel.concepts.presenter

import com.dalvavel.concepts.controls.selection.PickerMenuView
import com.dalvavel.concepts.controls.selection.SelectionMenuView
import com.dalvavel.concepts.core.ColorPickerState
import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.ItemPickerState
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.Attribution
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElementState
import com.dalvavel.concepts.core.ui.CanvasToolPopUpElementState
import com.dalvavel.concepts.core.ui.SelectionMenuAction
import com.dalvavel.concepts.core.ui.ToolPopUpScalingMode
import java.util.EnumSet

/**
 * The contract between SelectionPresenter and SelectionView.
 */
interface Selection {

    interface Presenter : PickerMenuView.Listener, SelectionMenuView.Listener {
        fun attachView(view: View)
        fun detachView()
        fun onInteractionModeChanged(interactionMode: InteractionMode)
        fun drawingReady()
        fun onToolPopUpStateChanged(toolPopUpState: CanvasToolPopUpElementState?)
        fun colorPickerBrushTapped()
        /**
         * The drop is passed together with acceptFunction, a callback, rather than reporting
         * acceptance through a return value.
         */
        fun onSelectionDropped(dragPosition: Vector, acceptFunction: () -> Unit)
        fun onSelectionMenuStateChanged(selectionMenuState: CanvasSelectionMenuElementState?)
        fun onDragPositionChanged(dragPosition: Vector)
        fun imageInfoLinkTapped(link: String)
        fun colorWheelOpened()
        fun colorWheelClosed()
        fun onColorPickerStateChanged(colorPickerState: ColorPickerState?)
        fun onItemPickerStateChanged(itemPickerState: ItemPickerState?)
    }

    interface View {
        fun showColorPickerMenu(ignoreAlpha: Boolean, showBackButton: Boolean)
        fun showGenericPickerMenu(
            showFiltersButton: Boolean,
            includeLockedItems: Boolean?,
            includeAllLayers: Boolean?,
            includeEraserStrokes: Boolean?,
            showBackButton: Boolean
        )
        fun showItemPickerMenu(includeLockedLayers: Boolean, includeAllLayers: Boolean, showBackButton: Boolean)
        fun showLassoPickerMenu(partialComplete: Boolean, includeLockedLayers: Boolean, includeAllLayers: Boolean, showBackButton: Boolean)
        fun showSelectionTransformMenu(rotateOn: Boolean, scaleMode: ToolPopUpScalingMode?, showSetScale: Boolean, showFilters: Boolean)
        /**
         * actions is an EnumSet, so each SelectionMenuAction appears at most once in the menu.
         */
        fun showSelectionActionMenu(x: Int, y: Int, actions: EnumSet<SelectionMenuAction>)
        /**
         * x and y default to 0, so attribution can be shown without a position; attributionData
         * may be null.
         */
        fun showImageAttributeData(attributionData: Attribution?, x: Int = 0, y: Int = 0)
        fun hideColorPickerCursor()
        /**
         * The target colour, size and tool are nullable, so the cursor can show without target
         * details, while the three Int colours are always required.
         */
        fun showColorPickerCursor(pointX: Int, pointY: Int, referenceColor: Int, pickerColor: Int, targetColor: Int?, targetSize: String?, targetTool: ToolIdentifier?)
        fun showSelectionCursor(pointX: Int, pointY: Int, showTarget: Boolean, isAdd: Boolean, isLocked: Boolean)
        fun hideSelectionCursor()
        fun hideSelectionActionMenu()
        fun hidePickerMenu()
        fun hideActiveSelectionMenu()
        fun showLayerDropTarget(layerIndex: Int)
        fun showNewLayerDropTarget(isDropTarget: Boolean)
        fun clearLayerDropTarget()
        /**
         * Takes a flag, so one method both hides the menu and shows it again, unlike the other
         * hide methods.
         */
        fun hideSelectionMenu(hide: Boolean)
    }
}
