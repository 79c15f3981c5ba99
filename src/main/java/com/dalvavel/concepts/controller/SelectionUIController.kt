/*
 * Builds the selection overlay views once at construction and forwards canvas and drag events to a
 * SelectionPresenter. The views are the picker menu, selection menu, item and color picker
 * cursors, image credit view, and a hidden drag handle with its shadow builder. The SelectionView
 * that places them in the container is created only in drawingReady, which attaches it to the
 * presenter. Theme changes made before that are kept in foregroundColor and applied when the view
 * appears. clearViewReferences detaches the view and nulls every held reference, after which each
 * non-null accessor throws.
 */
package com.dalvavel.concepts.controller

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.controls.selection.ColorPickerView
import com.dalvavel.concepts.controls.selection.ItemPickerView
import com.dalvavel.concepts.controls.selection.PickerMenuView
import com.dalvavel.concepts.controls.selection.SelectionMenuView
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.CanvasPickerListener
import com.dalvavel.concepts.core.InteractionMode
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElementState
import com.dalvavel.concepts.core.ui.CanvasToolPopUpElement
import com.dalvavel.concepts.dragndrop.DragDropShadow
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.images.PexelsCredits
import com.dalvavel.concepts.layers.LayersAdapter
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.presenter.SelectionModel
import com.dalvavel.concepts.presenter.SelectionPresenter
import com.dalvavel.concepts.presenter.SelectionView
import com.dalvavel.concepts.view.conceptsText
import com.dalvavel.concepts.view.openLink
import com.dalvavel.concepts.view.tintContent
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.setFloatingBackground
import timber.log.Timber

/**
 * The default presenter's link lambda captures the constructor's context argument, not the
 * _context field, so nulling the field later does not change what that lambda holds.
 */
class SelectionUIController(
    _context: Context?,
    _toolIcons: Map<BrushId, Bitmap>?,
    private val canvasController: CanvasController,
    private val canvasElements: CanvasElements,
    onAddObjectFromSelection: () -> Unit,
    onHighlightAddObject: (Boolean) -> Unit,
    private val selectionPresenter: SelectionPresenter = SelectionPresenter(
        SelectionModel(),
        canvasController,
        canvasElements,
        onAddObjectFromSelection,
        onHighlightAddObject,
        { _context?.openLink(it) }
    )
) : CanvasToolPopUpElement.Listener, CanvasPickerListener {

    // Nullable backing fields let clearViewReferences drop the views. The accessors below use !!,
    // so they throw once the fields are cleared, and init throws at once if a null context is
    // passed in.
    private var _context: Context? = _context
    private var _toolIcons: Map<BrushId, Bitmap>? = _toolIcons
    private var _selectionView: SelectionView? = null
    private var _pickerMenu: PickerMenuView? = null
    private var _selectionMenu: SelectionMenuView? = null
    private var _imageCreditView: PexelsCredits? = null
    private var _dragDropHandleView: ImageView? = null
    private var _dragShadowBuilder: DragDropShadow? = null
    private var _itemPickerCursor: ItemPickerView? = null
    private var _colorPickerCursor: ColorPickerView? = null

    val context: Context
        get() = _context!!

    val toolIcons: Map<BrushId, Bitmap>
        get() = _toolIcons!!


    // Text color derived in setControlBackground. It stays 0 until that is called, and
    // drawingReady applies whatever value it holds at that moment.
    private var foregroundColor: Int = 0

    val selectionMenu: SelectionMenuView
        get() = _selectionMenu!!

    val pickerMenu: PickerMenuView
        get() = _pickerMenu!!

    val imageCreditView: PexelsCredits
        get() = _imageCreditView!!

    val itemPickerCursor: ItemPickerView
        get() = _itemPickerCursor!!

    val colorPickerCursor: ColorPickerView
        get() = _colorPickerCursor!!

    val dragDropHandleView: ImageView
        get() = _dragDropHandleView!!

    val dragShadowBuilder: DragDropShadow
        get() = _dragShadowBuilder!!

    // Views are created eagerly so setControlBackground can theme them before drawingReady. The
    // drag handle must exist before DragDropShadow, which receives it, and it starts hidden.
    init {
        _pickerMenu = PickerMenuView(context)
        _selectionMenu = SelectionMenuView(context)
        _itemPickerCursor = ItemPickerView(context)
        _colorPickerCursor = ColorPickerView(context)
        _imageCreditView = PexelsCredits(context)
        _dragDropHandleView = ImageView(context)

        dragDropHandleView.scaleType = ImageView.ScaleType.CENTER_CROP
        dragDropHandleView.hidden(true)
        _dragShadowBuilder = DragDropShadow(
            context.resources, dragDropHandleView, 1.0f
        )
    }

    fun setControlBackground(tintColors: TintColors) {
        pickerMenu.setThemeColors(tintColors)
        // The foreground is the text color chosen for a lightened version of the background color,
        // reused for the selection menu, the color cursor and the selection view.
        foregroundColor = context.conceptsText(tintColors.backgroundColor.lightColor())

        selectionMenu.setFloatingBackground(tintColors.backgroundColor)
        selectionMenu.tintContent(foregroundColor)

        imageCreditView.setThemeColors(tintColors)
        colorPickerCursor.updateBrushBackground(foregroundColor, tintColors)
        // Only reaches the selection view if drawingReady has already run; otherwise drawingReady
        // applies the stored foregroundColor.
        _selectionView?.setThemeColors(foregroundColor)
    }

    fun drawingReady(
        containerView: ViewGroup,
        headerBarBottom: Int,
        layersView: LayersView,
        layersAdapter: LayersAdapter,
        objectsView: ObjectsOverlayView?
    ) {
        Timber.d("drawingReady")
        // Calling drawingReady again replaces the selection view and attaches the new one to the
        // presenter.
        _selectionView = SelectionView(
            context,
            pickerMenu,
            selectionMenu,
            imageCreditView,
            containerView,
            headerBarBottom,
            dragDropHandleView,
            itemPickerCursor,
            colorPickerCursor,
            layersAdapter,
            layersView.newLayer,
            toolIcons,
            selectionPresenter,
            canvasController.resourcesController
        )
        // Themes the new view before the presenter is attached and told drawing is ready, so it
        // never appears with the default colors.
        _selectionView!!.setThemeColors(foregroundColor)
        selectionPresenter.attachView(_selectionView!!)
        selectionPresenter.drawingReady()

        // objectsView may be null. listOfNotNull drops it, leaving the layers view as the only
        // drop target.
        selectionPresenter.setDropTargeters(listOfNotNull(objectsView, layersView))
    }

    fun onSelectionMenuStateChanged(selectionMenuState: CanvasSelectionMenuElementState?) {
        selectionPresenter.onSelectionMenuStateChanged(selectionMenuState)
    }

    override fun onPickerStateChanged() {
        // Both picker states come from one snapshot and are forwarded color first, then item.
        val state = canvasController.pickerController.getState()
        Timber.d("onPickerStateChanged: ${state}")
        selectionPresenter.onColorPickerStateChanged(state.colorPickerState)
        selectionPresenter.onItemPickerStateChanged(state.itemPickerState)
    }

    override fun onStateChanged() {
        // The listener callback carries no data, so the current tool pop-up state is read from the
        // canvas elements.
        val state = canvasElements.toolPopUpElement().state()
        Timber.d("onStateChanged: $state")
        selectionPresenter.onToolPopUpStateChanged(state)
    }

    fun onSelectionDropped(dragPosition: Vector, acceptFunction: () -> Unit) {
        Timber.d("onSelectionDropped $dragPosition")
        // acceptFunction is passed through unchanged, so the presenter decides whether the drop is
        // accepted.
        selectionPresenter.onSelectionDropped(dragPosition, acceptFunction)
    }

    fun onDragPositionChanged() {
        // The position is pulled from the input controller rather than passed in by the caller.
        val pos = canvasController.inputController.getDragPosition()
        selectionPresenter.onDragPositionChanged(pos)
    }

    fun onInteractionModeChanged(interactionMode: InteractionMode) {
        selectionPresenter.onInteractionModeChanged(interactionMode)
    }

    fun colorWheelOpened(open: Boolean) {
        // Maps the boolean onto two separate presenter calls.
        if (open) selectionPresenter.colorWheelOpened()
        else selectionPresenter.colorWheelClosed()
    }

    fun clearViewReferences() {
        // Detaches the presenter from the view before the references are nulled. The presenter and
        // the canvas controller and elements are kept.
        selectionPresenter.detachView()
        _context = null
        _dragShadowBuilder = null
        _toolIcons = null
        _pickerMenu = null
        _itemPickerCursor = null
        _colorPickerCursor = null
        _selectionMenu = null
        _imageCreditView = null
        _dragDropHandleView = null
        _selectionView = null
    }
}
