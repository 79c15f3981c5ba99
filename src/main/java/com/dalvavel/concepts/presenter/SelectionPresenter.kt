/*
 * Mirrors canvas engine state into a selection view and sends the view's taps back to canvas
 * elements. Pop-up, selection menu, color picker and item picker callbacks become show and hide
 * calls on the attached view. Menu taps become tool pop-up options or selection menu actions.
 * SelectionModel holds the flags these callbacks share: interaction mode, whether a selection
 * exists, whether the color wheel is open, the stored pop-up state and the last new-object drop
 * state. Drag positions are checked against the registered drop targeters to highlight layers
 * while dragging and to pick the layer or object action on drop.
 */
package com.dalvavel.concepts.presenter

import com.dalvavel.concepts.controls.selection.PickerMenuView
import com.dalvavel.concepts.controls.selection.SelectionMenuView
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.ColorPickerState
import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.ItemPickerState
import com.dalvavel.concepts.core.PickerMode
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElementState
import com.dalvavel.concepts.core.ui.CanvasToolBarElement
import com.dalvavel.concepts.core.ui.CanvasToolPopUpElement
import com.dalvavel.concepts.core.ui.CanvasToolPopUpElementState
import com.dalvavel.concepts.core.ui.SelectionMenuAction
import com.dalvavel.concepts.core.ui.ToolPopUpOption
import com.dalvavel.concepts.core.ui.ToolPopUpRotationMode
import com.dalvavel.concepts.layers.DropTargeter

import timber.log.Timber

/**
 * onAddObject runs on a drop onto the new-object target, onHighlightAddObject gets the new-object
 * flag each time it changes during a drag, and openImageInfoLink gets the tapped link unchanged.
 */
class SelectionPresenter(
        private val model: SelectionModel,
        private val canvasController: CanvasController,
        private val canvasElements: CanvasElements,
        private val onAddObject: () -> Unit,
        private val onHighlightAddObject: (Boolean) -> Unit,
        private val openImageInfoLink: (String) -> Unit
) : Selection.Presenter, PickerMenuView.Listener, SelectionMenuView.Listener {

    /**
     * Null before attachView and after detachView; every view call goes through ?. so callbacks in
     * that time only update the model.
     */
    private var selectionView: Selection.View? = null
    /**
     * Earlier entries take priority in dropTargetAt; an empty list makes every position resolve to
     * None.
     */
    private var dropTargeters: List<DropTargeter> = listOf()

    /**
     * Both elements are fetched from canvasElements on first use and the same instance is reused
     * after that.
     */
    private val toolBarElement: CanvasToolBarElement by lazy { canvasElements.toolBarElement() }
    private val toolPopUpController: CanvasToolPopUpElement by lazy { canvasElements.toolPopUpElement() }

    override fun attachView(view: Selection.View) {
        selectionView = view
    }

    override fun detachView() {
        selectionView = null
        // Detaching also drops the targeters, so setDropTargeters must be called again after a new
        // attachView or drags find no target.
        dropTargeters = listOf()
    }

    fun setDropTargeters(dropTargeters: List<DropTargeter>) {
        this.dropTargeters = dropTargeters
    }

    override fun onInteractionModeChanged(interactionMode: InteractionMode) {
        model.interactionMode = interactionMode
    }

    override fun drawingReady() {
        // Replays the stored pop-up state so the view matches state that arrived before drawing
        // was ready.
        onToolPopUpStateChanged(model.toolPopUpState)
    }

    override fun onToolPopUpStateChanged(toolPopUpState: CanvasToolPopUpElementState?) {
        // Stored first because the picker branches below read their flags from
        // model.toolPopUpState, which is this same value at that point.
        model.toolPopUpState = toolPopUpState

        when {
            toolPopUpState == null -> {
                selectionView?.hidePickerMenu()
                selectionView?.hideActiveSelectionMenu()
            }

            // Branch order matters: a state with both rotationMode and scalingMode set shows the
            // transform menu whatever its pickerMode is.
            toolPopUpState.rotationMode != null &&
                    toolPopUpState.scalingMode != null -> selectionView?.showSelectionTransformMenu(
                    toolPopUpState.rotationMode == ToolPopUpRotationMode.Enabled,
                    toolPopUpState.scalingMode,
                    toolPopUpState.showSetScaleButton,
                    toolPopUpState.showFiltersButton
            )

            // With no pickerMode, a non-null ignoreAlpha picks the color picker menu without a
            // back button; otherwise the next branch shows the generic menu.
            toolPopUpState.pickerMode == null &&
                    toolPopUpState.ignoreAlpha != null -> selectionView?.showColorPickerMenu(
                    toolPopUpState.ignoreAlpha ?: false,
                    false
            )

            toolPopUpState.pickerMode == null -> selectionView?.showGenericPickerMenu(
                    toolPopUpState.showFiltersButton,
                    toolPopUpState.includeLockedItems,
                    toolPopUpState.includeAllLayers,
                    toolPopUpState.includeEraserStrokes,
                    toolPopUpState.showBackButton
            )

            // Each picker branch hides the active selection menu first and treats a null flag as
            // false.
            toolPopUpState.pickerMode == PickerMode.Lasso -> {
                selectionView?.hideActiveSelectionMenu()
                selectionView?.showLassoPickerMenu(
                        model.toolPopUpState?.includePartialItems ?: false,
                        model.toolPopUpState?.includeLockedItems ?: false,
                        model.toolPopUpState?.includeAllLayers ?: false,
                        model.toolPopUpState?.showBackButton ?: false
                )
            }

            toolPopUpState.pickerMode == PickerMode.ColorPicker -> {
                selectionView?.hideActiveSelectionMenu()
                selectionView?.showColorPickerMenu(
                        model.toolPopUpState?.ignoreAlpha ?: false,
                        model.toolPopUpState?.showBackButton ?: false
                )
            }

            toolPopUpState.pickerMode == PickerMode.ItemPicker -> {
                selectionView?.hideActiveSelectionMenu()
                selectionView?.showItemPickerMenu(
                        model.toolPopUpState?.includeLockedItems ?: false,
                        model.toolPopUpState?.includeAllLayers ?: false,
                        model.toolPopUpState?.showBackButton ?: false
                )
            }

            else -> {
            }
        }
    }

    override fun colorPickerBrushTapped() {
        canvasController.pickerController.loadToolPropertiesFromColorPicker()
    }

    override fun pickerMenuTapped(option: ToolPopUpOption) {
        toolPopUpController.triggerOption(option)
    }

    override fun onSelectionDropped(dragPosition: Vector, acceptFunction: () -> Unit) {
        // acceptFunction runs only when some target was hit, so a drop over None is not accepted.
        when (val dropTarget = dropTargetAt(dragPosition)) {
            is DropTargeter.DropTargetAtResult.None -> Unit
            is DropTargeter.DropTargetAtResult.ExistingLayer -> {
                acceptFunction.invoke()
                canvasElements.layersElement().moveSelectionToLayer(dropTarget.layerIndex)
            }
            is DropTargeter.DropTargetAtResult.NewLayer -> {
                acceptFunction.invoke()
                canvasElements.layersElement().createLayer()
            }
            is DropTargeter.DropTargetAtResult.GridLayer -> {
                acceptFunction.invoke()
            }
            is DropTargeter.DropTargetAtResult.NewObjectFromSelection -> {
                // For a new object, onAddObject runs before the drop is accepted; for layer
                // targets, acceptance comes before the layer call.
                onAddObject()
                acceptFunction.invoke()
            }
        }
        // Runs for every result, None included, so the highlights set in onDragPositionChanged are
        // always cleared after a drop.
        selectionView?.clearLayerDropTarget()
        selectionView?.showNewLayerDropTarget(false)
    }

    override fun onSelectionMenuStateChanged(selectionMenuState: CanvasSelectionMenuElementState?) {
        Timber.d("onSelectionMenuStateChanged: $selectionMenuState")
        // hasSelection is read by colorWheelOpened and colorWheelClosed to decide whether to
        // toggle the menu.
        model.hasSelection = selectionMenuState != null

        // While the color wheel is open the menu stays hidden even with a selection; the else
        // branch hides the menu and clears the attribution.
        if (selectionMenuState != null && !model.colorPickerOpen) {
            selectionView?.showSelectionActionMenu(
                    selectionMenuState.positionHint.x.toInt(),
                    selectionMenuState.positionHint.y.toInt(),
                    selectionMenuState.actions
            )
            selectionView?.showImageAttributeData(
                    selectionMenuState.attribution,
                    selectionMenuState.positionHint.x.toInt(),
                    selectionMenuState.positionHint.y.toInt()
            )
        } else {
            selectionView?.hideSelectionActionMenu()
            selectionView?.showImageAttributeData(null)
        }
    }

    override fun onDragPositionChanged(dragPosition: Vector) {
        // Targets are shown only while the selection is being transformed. Example: ExistingLayer
        // with layerIndex 3 gives showLayerDropTarget(3) and showNewLayerDropTarget(false);
        // NewLayer gives -1 and true; None and NewObjectFromSelection give -1 and false.
        if (model.interactionMode == InteractionMode.TransformingSelection) {
            val dropTarget = dropTargetAt(dragPosition)
            val (index, newLayer) = when(dropTarget) {
                is DropTargeter.DropTargetAtResult.None -> Pair(-1, false)
                is DropTargeter.DropTargetAtResult.NewLayer -> Pair(-1, true)
                is DropTargeter.DropTargetAtResult.GridLayer -> Pair(dropTarget.layerIndex, false)
                is DropTargeter.DropTargetAtResult.ExistingLayer -> Pair(dropTarget.layerIndex, false)
                is DropTargeter.DropTargetAtResult.NewObjectFromSelection -> Pair(-1, false)
            }
            val isNewObjectDrop = dropTarget == DropTargeter.DropTargetAtResult.NewObjectFromSelection
            // The callback fires only on a change. After the model is reset to null, the first
            // drag over a plain layer compares false with null and reports false once.
            if (isNewObjectDrop != model.dropTargetIsNewSelection) {
                model.dropTargetIsNewSelection = isNewObjectDrop
                onHighlightAddObject(isNewObjectDrop)
            }
            selectionView?.showLayerDropTarget(index)
            selectionView?.showNewLayerDropTarget(newLayer)
        } else {
            // Reset to null so the next transforming drag always reports its first value.
            model.dropTargetIsNewSelection = null
        }
    }

    // First result other than None across all targeters, or None if there is none.
    private fun dropTargetAt(dragPosition: Vector): DropTargeter.DropTargetAtResult {
        // Every targeter is queried before the first non-None result is taken, so each
        // dropTargetAt runs even when an earlier one matches.
        return dropTargeters
                .map { it.dropTargetAt(dragPosition) }
                .firstOrNull { it != DropTargeter.DropTargetAtResult.None }
                ?: DropTargeter.DropTargetAtResult.None
    }

    override fun attachSelectionTapped() {
        // This tap sends Copy; the copy tap below sends Duplicate.
        if (canSendSelectionMenuAction()) {
            canvasElements.selectionMenuElement().triggerAction(SelectionMenuAction.Copy)
        }
    }

    override fun copySelectionTapped() {
        if (canSendSelectionMenuAction()) {
            canvasElements.selectionMenuElement().triggerAction(SelectionMenuAction.Duplicate)
        }
    }

    override fun textSelectionTapped() {
        if (canSendSelectionMenuAction()) {
            canvasElements.selectionMenuElement().triggerAction(SelectionMenuAction.EditText)
        }
    }

    override fun imageInfoTapped() {
        if (canSendSelectionMenuAction()) {
            canvasElements.selectionMenuElement().triggerAction(SelectionMenuAction.ToggleAttribution)
        }
    }

    override fun imageInfoLinkTapped(link: String) {
        openImageInfoLink(link)
    }

    /**
     * true sends Group, false sends Ungroup.
     */
    override fun groupSelectionTapped(makeGroup: Boolean) {
        if (canSendSelectionMenuAction()) {
            val selectionMenuAction =
                if (makeGroup) SelectionMenuAction.Group
                else SelectionMenuAction.Ungroup
            Timber.d("sending $selectionMenuAction")
            canvasElements.selectionMenuElement().triggerAction(selectionMenuAction)
        }
    }

    override fun deleteSelectionTapped() {
        if (canSendSelectionMenuAction()) {
            canvasElements.selectionMenuElement().triggerAction(SelectionMenuAction.Delete)
        }
    }

    /**
     * true sends Lock, false sends Unlock.
     */
    override fun lockSelectionTapped(newState: Boolean) {
        if (canSendSelectionMenuAction()) {
            val selectionMenuAction =
                    if (newState) SelectionMenuAction.Lock else SelectionMenuAction.Unlock
            canvasElements.selectionMenuElement().triggerAction(selectionMenuAction)
        }
    }

    override fun flipHorzSelectionTapped() {
        if (canSendSelectionMenuAction()) {
            canvasElements.selectionMenuElement().triggerAction(SelectionMenuAction.FlipHorizontally)
        }
    }

    override fun flipVertSelectionTapped() {
        if (canSendSelectionMenuAction()) {
            canvasElements.selectionMenuElement().triggerAction(SelectionMenuAction.FlipVertically)
        }
    }

    /**
     * true sends EnableTransparency, false sends DisableTransparency.
     */
    override fun transparentSelectionTapped(newState: Boolean) {
        if (canSendSelectionMenuAction()) {
            val selectionMenuAction =
                    if (newState) SelectionMenuAction.EnableTransparency
                    else SelectionMenuAction.DisableTransparency
            canvasElements.selectionMenuElement().triggerAction(selectionMenuAction)
        }
    }

    override fun pagesTapped() {
        if (canSendSelectionMenuAction()) {
            canvasElements.selectionMenuElement().triggerAction(SelectionMenuAction.ReopenPDFDocument)
        }
    }

    override fun searchTapped() {
        if (canSendSelectionMenuAction()) {
            canvasElements.selectionMenuElement().triggerAction(SelectionMenuAction.MLSearchStrokes)
        }
    }

    private fun canSendSelectionMenuAction(): Boolean {
        // Every selection menu action goes through this check, so taps made while not Idle, such
        // as during a transform, are dropped without notice.
        return model.interactionMode == InteractionMode.Idle
    }

    override fun colorWheelOpened() {
        // The flag is set even without a selection, so a selection that arrives while the wheel is
        // open shows no menu until colorWheelClosed.
        model.colorPickerOpen = true
        if (model.hasSelection) {
            selectionView?.hideSelectionMenu(true)
        }
    }

    override fun colorWheelClosed() {
        // Clears the flag and calls hideSelectionMenu(false) when a selection exists; a later
        // state change is still needed to show the action menu again.
        model.colorPickerOpen = false
        if (model.hasSelection) {
            selectionView?.hideSelectionMenu(false)
        }
    }

    override fun onColorPickerStateChanged(colorPickerState: ColorPickerState?) {
        // Positions are truncated with toInt; thickness becomes text through the tool bar's
        // asString, and a null thickness passes null.
        if (colorPickerState != null) {
            selectionView?.showColorPickerCursor(
                    colorPickerState.position.x.toInt(),
                    colorPickerState.position.y.toInt(),
                    colorPickerState.referenceColor,
                    colorPickerState.currentColor,
                    colorPickerState.targetColor,
                    colorPickerState.targetThickness?.let { toolBarElement.asString(it, true) },
                    colorPickerState.targetTool
            )
        } else {
            selectionView?.hideColorPickerCursor()
        }
    }

    override fun onItemPickerStateChanged(itemPickerState: ItemPickerState?) {
        if (itemPickerState != null) {
            // The fourth argument is the negation of isTargetIncludedInSelection, so it is true
            // when the target is outside the current selection.
            selectionView?.showSelectionCursor(
                itemPickerState.position.x.toInt(),
                itemPickerState.position.y.toInt(),
                itemPickerState.hasTarget,
                !itemPickerState.isTargetIncludedInSelection,
                itemPickerState.isTargetLocked
            )
        } else {
            selectionView?.hideSelectionCursor()
        }
    }
}
