/*
 * Shows, hides and positions the selection overlays on behalf of a Selection.Presenter: the picker
 * menu, the selection action menu, the image attribution panel, the item and color picker cursors,
 * and the layer drop targets. Commands arrive through Selection.View, and taps from the two menus
 * go back to the presenter through their listener callbacks. Coordinates from the presenter are
 * passed through dpToPx before they are used as positions or margins. showSelectionActionMenu
 * records hintX and hintY, and showImageAttributeData reads them, so the action menu must be
 * placed first for the attribution panel to sit beneath it.
 */
package com.dalvavel.concepts.presenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalvavel.concepts.R
import com.dalvavel.concepts.brushes.builtInToolId
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.controls.selection.ColorPickerView
import com.dalvavel.concepts.controls.selection.ItemPickerView
import com.dalvavel.concepts.controls.selection.PickerMenuView
import com.dalvavel.concepts.controls.selection.SelectionMenuView
import com.dalvavel.concepts.core.CanvasResourcesController
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ui.Attribution
import com.dalvavel.concepts.core.ui.SelectionMenuAction
import com.dalvavel.concepts.core.ui.ToolPopUpOption
import com.dalvavel.concepts.core.ui.ToolPopUpScalingMode
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.images.PexelsCredits
import com.dalvavel.concepts.layers.LayersAdapter
import com.dalvavel.concepts.layers.view.NewLayerButton
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.leftMarginBounded
import com.dalvavel.concepts.view.extensions.rect
import com.dalvavel.concepts.view.extensions.topMarginBounded
import com.dalvavel.concepts.view.extensions.visible
import java.util.EnumSet
import java.util.Locale
import java.util.UUID
import timber.log.Timber

/**
 * Acts as the listener for both menus as well as the presenter's view. containerView and
 * headerBarBottom limit where the selection menu may be placed.
 */
class SelectionView(context: Context,
                    private val pickerMenu: PickerMenuView,
                    private val selectionMenu: SelectionMenuView,
                    private val imageInfoView: PexelsCredits,
                    private var containerView: ViewGroup,
                    private var headerBarBottom: Int,
                    private val dragHandle: View,
                    private val itemPickerView: ItemPickerView,
                    private val colorPickerCursor: ColorPickerView,
                    private val layersAdapter: LayersAdapter,
                    private val newLayerButton: NewLayerButton,
                    private val toolIcons: Map<BrushId, Bitmap>,
                    private val presenter: Selection.Presenter,
                    resourcesController: CanvasResourcesController) : Selection.View, PickerMenuView.Listener, SelectionMenuView.Listener {

    /**
     * Applied to the selection menu in init so it draws above the canvas content.
     */
    private val popupElevation = context.resources.getDimension(R.dimen.popup_elevation)

    // Padding between screen edge and menu
    private val selectionMenuEdgeMarginTop = context.resources.getDimensionPixelSize(R.dimen.selection_menu_edge_margin_top)
    /**
     * Minimum horizontal gap from the container edges, passed to leftMarginBounded.
     */
    private val selectionMenuEdgeMarginSide = context.resources.getDimensionPixelSize(R.dimen.selection_menu_edge_margin)
    /**
     * Gap kept between the touch point and the bottom edge of the selection menu, so the menu sits
     * above the finger.
     */
    private val selectionMenuOffsetY = dpToPx(40)

    /**
     * Touch x in pixels from the last showSelectionActionMenu call, used as the horizontal centre
     * of the attribution panel.
     */
    private var hintX: Int = 0
    /**
     * The y just below the selection menu: its top margin plus its height plus 10dp. Used as the
     * attribution panel's top.
     */
    private var hintY: Int = 0

    /**
     * All overlays start INVISIBLE rather than GONE, so they still take part in layout. Later code
     * reads their sizes, for example imageInfoView.width.
     */
    init {
        pickerMenu.listener = this
        selectionMenu.listener = this
        selectionMenu.resources = resourcesController
        selectionMenu.elevation = popupElevation

        selectionMenu.visibility = View.INVISIBLE
        pickerMenu.visibility = View.INVISIBLE
        itemPickerView.visibility = View.INVISIBLE
        colorPickerCursor.visibility = View.INVISIBLE
        imageInfoView.visibility = View.INVISIBLE

        // A tap on the brush area of the color cursor is forwarded to the presenter.
        colorPickerCursor.setBrushClickListener { presenter.colorPickerBrushTapped() }
    }

    /**
     * Only the item picker's border takes the theme foreground color.
     */
    fun setThemeColors(foregroundColor: Int) {
        itemPickerView.setBorderColor(foregroundColor)
    }

    override fun pickerMenuTapped(option: ToolPopUpOption) {
        presenter.pickerMenuTapped(option)
    }

    /**
     * The running animation is cancelled and alpha is reset to 1, so an interrupted fade cannot
     * leave the menu hidden or partly transparent. The other generic, item and lasso picker
     * methods repeat this reset.
     */
    override fun showColorPickerMenu(ignoreAlpha: Boolean, showBackButton: Boolean) {
        pickerMenu.animate().cancel()
        pickerMenu.visibility = View.VISIBLE
        pickerMenu.alpha = 1f
        pickerMenu.showColorPickerMenu(true, ignoreAlpha, showBackButton)
    }

    override fun showGenericPickerMenu(showFiltersButton: Boolean,
                                   includeLockedItems: Boolean?,
                                   includeAllLayers: Boolean?,
                                   includeEraserStrokes: Boolean?,
                                   showBackButton: Boolean) {
        pickerMenu.animate().cancel()
        pickerMenu.visibility = View.VISIBLE
        pickerMenu.alpha = 1f
        pickerMenu.showGenericPickerMenu(showFiltersButton, includeLockedItems, includeAllLayers, includeEraserStrokes, showBackButton)
    }

    override fun showItemPickerMenu(includeLockedLayers: Boolean, includeAllLayers: Boolean, showBackButton: Boolean) {
         pickerMenu.animate().cancel()
         pickerMenu.visibility = View.VISIBLE
         pickerMenu.alpha = 1f
         pickerMenu.showItemPickerMenu(includeLockedLayers, includeAllLayers, showBackButton)
    }

    override fun showLassoPickerMenu(partialComplete: Boolean, includeLockedLayers: Boolean, includeAllLayers: Boolean, showBackButton: Boolean) {
        pickerMenu.animate().cancel()
        pickerMenu.visibility = View.VISIBLE
        pickerMenu.alpha = 1f
        pickerMenu.showLassoMenu(partialComplete, includeLockedLayers, includeAllLayers, showBackButton)
    }

    override fun showSelectionTransformMenu(rotateOn: Boolean, scaleMode: ToolPopUpScalingMode?,
                                        showSetScale: Boolean, showFilters: Boolean) {
        pickerMenu.visibility = View.VISIBLE
        // scaleMode must be non-null here, because the !! throws on null.
        pickerMenu.showSelectionActive(rotateOn, scaleMode!!, showFilters, showSetScale)
    }

    /**
     * Order matters here: setActions comes before positioning, because setSelectionMenuPosition
     * measures the menu with its new contents. hintY is computed afterwards so that it uses the
     * new topMargin.
     */
    override fun showSelectionActionMenu(x: Int, y: Int, actions: EnumSet<SelectionMenuAction>) {

        hintX = dpToPx(x)

        selectionMenu.setActions(actions)
        setSelectionMenuPosition(x, y)
        hintY = (selectionMenu.layoutParams as ViewGroup.MarginLayoutParams).topMargin + selectionMenu.height + dpToPx(10)

        // With an empty action set the menu is hidden, but its position and the hints are still
        // updated.
        selectionMenu.hidden(actions.isEmpty())
    }

    override fun showImageAttributeData(attributionData: Attribution?, x: Int, y: Int) {

        imageInfoView.visible(attributionData != null)

        if (attributionData != null) {
            (imageInfoView.layoutParams as FrameLayout.LayoutParams).apply {

                // Centres the panel on hintX. For example, hintX 400 and width 200 give a left
                // margin of 300. The top edge comes from hintY, just under the selection menu.
                var posX = hintX - imageInfoView.width / 2

                gravity = Gravity.TOP or Gravity.START
                setMargins(posX, hintY, rightMargin, bottomMargin)

                // The tap callback reaches the presenter only when the attribution has a
                // sourceLink.
                imageInfoView.setDetails(attributionData) {
                    attributionData.sourceLink?.let { presenter.imageInfoLinkTapped(it) }
                }

                // Requests a layout pass so the changed margins take effect.
                imageInfoView.requestLayout()
            }
        }
    }

    override fun hideColorPickerCursor() {
        colorPickerCursor.visibility = View.INVISIBLE
    }

    override fun showColorPickerCursor(pointX: Int, pointY: Int, referenceColor: Int, pickerColor: Int, targetColor: Int?, targetSize: String?, targetTool: ToolIdentifier?) {
        colorPickerCursor.visibility = View.VISIBLE
        colorPickerCursor.setCurrentColor(referenceColor)
        colorPickerCursor.setProposedColor(pickerColor)
        colorPickerCursor.setPosition(dpToPx(pointX), dpToPx(pointY))
        // Resolves the toolIcons key. A brush UUID takes priority and is uppercased with
        // Locale.ROOT, so the text does not depend on the device language. Otherwise the built-in
        // id of the tool type is used, and with neither the key is null.
        val builtinId: String? = if (targetTool != null) {
            val identifier: UUID? = targetTool.brushIdentifier
            if (identifier != null) identifier.toString().uppercase(Locale.ROOT) else {
                val tool = targetTool.type
                if (targetTool != null && tool != null) tool.builtInToolId()
                else null
            }
        } else null
        // A null key finds no icon. A missing size shows as an empty string, and a missing color
        // falls back to Color.RED.
        colorPickerCursor.setTargetBrush(
                toolIcons[if (builtinId != null) BrushId(builtinId) else null],
                if (targetSize != null) targetSize else "",
                if (targetColor != null) targetColor else Color.RED)
    }

    override fun showSelectionCursor(pointX: Int, pointY: Int, showTarget: Boolean, isAdd: Boolean, isLocked: Boolean) {
        itemPickerView.visibility = View.VISIBLE
        itemPickerView.setBorder(showTarget)
        itemPickerView.setIsAdd(isAdd)
        itemPickerView.setIsLocked(isLocked)
        // The position is set last, after border, add and lock state, and is converted the same
        // way as the color cursor's.
        itemPickerView.setPosition(dpToPx(pointX), dpToPx(pointY))
    }

    override fun hideSelectionCursor() {
        itemPickerView.visibility = View.INVISIBLE
    }

    override fun hideSelectionActionMenu() {
        selectionMenu.visibility = View.INVISIBLE
        imageInfoView.visibility = View.INVISIBLE
    }

    override fun hidePickerMenu() {
        pickerMenu.visibility = View.INVISIBLE
    }

    override fun hideActiveSelectionMenu() {
        // Delegates to the picker menu itself, unlike hidePickerMenu, which only changes
        // visibility.
        pickerMenu.hideActiveSelectionMenu()
    }


    /**
     * Each menu tap is relayed unchanged to the presenter.
     */
    override fun attachSelectionTapped() = presenter.attachSelectionTapped()
    override fun copySelectionTapped() = presenter.copySelectionTapped()
    override fun textSelectionTapped() = presenter.textSelectionTapped()
    override fun groupSelectionTapped(makeGroup: Boolean) = presenter.groupSelectionTapped(makeGroup)
    override fun deleteSelectionTapped() = presenter.deleteSelectionTapped()
    override fun lockSelectionTapped(newState: Boolean) = presenter.lockSelectionTapped(newState)
    override fun flipHorzSelectionTapped() = presenter.flipHorzSelectionTapped()
    override fun flipVertSelectionTapped() = presenter.flipVertSelectionTapped()
    override fun transparentSelectionTapped(newState: Boolean) = presenter.transparentSelectionTapped(newState)
    override fun pagesTapped() = presenter.pagesTapped()
    override fun searchTapped() = presenter.searchTapped()
    override fun imageInfoTapped() = presenter.imageInfoTapped()

    override fun showLayerDropTarget(layerIndex: Int) {
        Timber.d("Drop target index $layerIndex")
        // Highlights the layer row under the dragged selection.
        layersAdapter.highlightLayerForDropTarget(layerIndex)
    }

    override fun showNewLayerDropTarget(isDropTarget: Boolean) {
        newLayerButton.showAsDropTarget(isDropTarget)
    }
    override fun clearLayerDropTarget() {
        // Passing -1 to the same adapter method is how this class clears the highlight.
        layersAdapter.highlightLayerForDropTarget(-1)
    }

    /**
     * Only toggles visibility and leaves the last position unchanged.
     */
    override fun hideSelectionMenu(hide: Boolean) = selectionMenu.hidden(hide)

    private fun setSelectionMenuPosition(posX: Int, posY: Int) {

        (selectionMenu.layoutParams as FrameLayout.LayoutParams).apply {

            // Measures with AT_MOST 32768 in both directions, so the menu reports its own wrap
            // size before the parent lays it out. The centring below depends on that size.
            selectionMenu.measure(View.MeasureSpec.makeMeasureSpec(32768, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(32768, View.MeasureSpec.AT_MOST))

            // Worked example with dpToPx doubling values. posX 100 becomes 200px, and a width of
            // 160 gives x = 120. posY 300 becomes 600px; subtracting an 80px offset and a height
            // of 100 gives y = 420.
            var x = dpToPx(posX) - selectionMenu.measuredWidth / 2
            var y = dpToPx(posY) - selectionMenuOffsetY - selectionMenu.measuredHeight

            // Keeps the selection menu above the touch point within the container bounds
            val rect = Rect(x, y, selectionMenu.measuredWidth + x, selectionMenu.measuredHeight + y)
            val container = containerView.rect()
            // The top bound is pushed down by headerBarBottom, so the menu cannot cover the header
            // bar.
            val bounds = Rect(container.left, container.top + headerBarBottom, container.right, container.bottom)
            // The bounded helpers' results replace the raw x and y as the menu's margins, keeping
            // the configured edge gaps.
            leftMargin = rect.leftMarginBounded(bounds, selectionMenuEdgeMarginSide)
            topMargin = rect.topMarginBounded(bounds, selectionMenuEdgeMarginTop)

            // Position drag handle at the touch point
            (dragHandle.layoutParams as FrameLayout.LayoutParams).apply {
                // The drag handle's top-left corner is placed at the unclamped touch point, even
                // when the menu was shifted.
                leftMargin = dpToPx(posX)
                topMargin = dpToPx(posY)
            }

            // Without this layout request, the new margins would not apply until some other layout
            // pass.
            selectionMenu.requestLayout()
        }
    }

}
