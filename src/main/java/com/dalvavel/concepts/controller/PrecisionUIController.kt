/*
 * Connects the precision menu, reached through precisionDelegate, to the canvas precision
 * element's snap, grid, guide, measure and recognition parts, and manages two popups, snap options
 * and shape guide, inside a tap-to-dismiss container. Menu callbacks toggle element options or
 * open popups. Element listener callbacks, registered between onStart and onStop, reach
 * onStateChanged, which rebuilds the menu state and refreshes the popups. The container must exist
 * at construction, drawingReady supplies the controls layout, and clearViewReferences should come
 * last because the popup accessors throw once their views are dropped.
 */
package com.dalvavel.concepts.controller

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.transition.Scene
import androidx.transition.TransitionManager

import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.controller.ControlsSection
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.ControlsLayout
import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.core.ShapeGuideKind
import com.dalvavel.concepts.core.ui.CanvasPrecisionElement
import com.dalvavel.concepts.core.ui.CanvasPrecisionGridElement
import com.dalvavel.concepts.core.ui.CanvasPrecisionGuideElement
import com.dalvavel.concepts.core.ui.CanvasPrecisionMeasureElement
import com.dalvavel.concepts.core.ui.CanvasPrecisionRecognitionElement
import com.dalvavel.concepts.core.ui.CanvasPrecisionSnapElement
import com.dalvavel.concepts.core.ui.CanvasPrecisionSnapElementState
import com.dalvavel.concepts.core.ui.CanvasPrecisionSnapElementWhileDrawingOption
import com.dalvavel.concepts.core.ui.CanvasPrecisionSnapElementWhileEditingOption
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.precision.PrecisionMenuOption
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.precision.ShapeGuideListener
import com.dalvavel.concepts.precision.ShapeGuidePopupView
import com.dalvavel.concepts.precision.SnapOptionsListener
import com.dalvavel.concepts.precision.SnapOptionsPopupView
import com.dalvavel.concepts.view.PopupPanelTransitionIn
import com.dalvavel.concepts.view.PopupPanelTransitionOut
import com.dalvavel.concepts.view.TapToDismissContainerView
import com.dalvavel.concepts.view.extensions.visible

/**
 * Each precision element, the menu and both popups call back into this one object, so every
 * listener interface it implements shares the same popup and state fields.
 */
class PrecisionUIController(
        context: Context,
        private val shapeGuideInfoTapped: () -> Unit,
        private val snapOptionsInfoTapped: () -> Unit,
        private val precisionElement: CanvasPrecisionElement,
        private var _container: TapToDismissContainerView?,
        private val precisionDelegate: PrecisionDelegate
) :
        PrecisionMenuView.SettingsListener,
        CanvasPrecisionGridElement.Listener,
        CanvasPrecisionGuideElement.Listener,
        CanvasPrecisionMeasureElement.Listener,
        CanvasPrecisionSnapElement.Listener,
        CanvasPrecisionRecognitionElement.Listener,
        ControlsSection,
        SnapOptionsListener,
        ShapeGuideListener {

    /**
     * Used as the gap between the menu rect and a popup on large screens, as part of the lowest
     * allowed top margin, and halved for the XR corner placement.
     */
    private val popupPanelMargin = context.resources.getDimensionPixelSize(R.dimen.snap_options_popup_margin)

    /**
     * Added to popupPanelMargin to give the smallest top margin a large-screen popup may take.
     */
    private val headerBarHeight = context.resources.getDimensionPixelSize(R.dimen.header_bar_height)

    /**
     * Nullable so clearViewReferences can release the view; the non-null accessor below throws a
     * NullPointerException after that.
     */
    private var _snapOptionsPopupView: SnapOptionsPopupView? = null
    private val snapOptionsPopupView: SnapOptionsPopupView
        get() = _snapOptionsPopupView!!

    private var _shapeGuidePopupView: ShapeGuidePopupView? = null
    private val shapeGuidePopupView: ShapeGuidePopupView
        get() = _shapeGuidePopupView!!

    /**
     * precisionTitleSwiped invokes this with updateBackend set to true.
     */
    var onTitleSwiped: ((shown: Boolean, updateBackend: Boolean) -> Unit)? = null
    private var controlsLayout: ControlsLayout? = null
    /**
     * On large screens, true places popups to the left of the menu rect with END gravity, and
     * false places them to the right with START gravity.
     */
    private var side = false
    var startDraggingAction: (() -> Unit)? = null
    /**
     * Kept so colorWheelOpened can tell whether the menu should stay hidden once the wheel closes.
     */
    private var precisionVisible = false
    /**
     * While true, both popups are pinned to the container's top-end corner and the menu title is
     * not tappable.
     */
    private var xrInterfaceActive = false

    /**
     * The popups are created first because closePopups reads them through the throwing accessors.
     */
    init {
        _snapOptionsPopupView = SnapOptionsPopupView(context, this)
        _shapeGuidePopupView = ShapeGuidePopupView(context, this)

        // closePopups acts only on a popup that is VISIBLE, so this hides either popup that starts
        // visible before both are attached.
        closePopups()

        // Menu callbacks such as snapOptionsTapped and precisionMenuChecked arrive through this
        // registration.
        precisionDelegate.setSettingsListener(this)

        snapOptionsPopupView.elevation = context.resources.getDimension(R.dimen.popup_elevation)
        shapeGuidePopupView.elevation = context.resources.getDimension(R.dimen.popup_elevation)

        precisionDelegate.setSide(false)

        // The popups get FrameLayout params here, which the layout methods later cast to
        // FrameLayout.LayoutParams.
        _container!!.addView(snapOptionsPopupView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        _container!!.addView(shapeGuidePopupView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

    }

    /**
     * An already open popup is not moved; the new side applies on the next tap or sizeChanged.
     */
    fun setSide(side: Boolean) {
        this.side = side
        precisionDelegate.setSide(side)
    }

    /**
     * precisionTitleTapped needs the stored layout, and updateView pushes the first menu state.
     */
    fun drawingReady(controlsLayout: ControlsLayout) {
        this.controlsLayout = controlsLayout

        updateView()
    }

    /**
     * The popups take the regular tint, while the delegate gets the spatial tint and the canvas
     * background.
     */
    fun setControlBackground(tintColors: TintColors, spatialTintColors: TintColors, canvasBackground: BackgroundType) {
        precisionDelegate.setControlBackground(spatialTintColors, canvasBackground)
        snapOptionsPopupView.setThemeColors(tintColors)
        shapeGuidePopupView.setThemeColors(tintColors)
    }

    /**
     * Like every option callback below, this toggles rather than sets, so each call flips the
     * option's current value.
     */
    override fun snapToGrid() {
        precisionElement.snapElement().toggleOption(CanvasPrecisionSnapElementWhileDrawingOption.SnapToGrid)
    }

    /**
     * Open popups are closed before the grid configuration UI takes over.
     */
    override fun gridTypeTapped() {
        // show grid config ui
        closePopups()
        precisionElement.gridElement().configure()
    }

    override fun recognitionOptionsTapped() {
        // show recognition config UI
        closePopups()
        precisionElement.recognitionElement().configure()
    }

    /**
     * Unlike the grid and recognition handlers, this leaves any open popup in place.
     */
    override fun measureTapped() {
        // show measure config UI
        precisionElement.measureElement().configure()
    }

    override fun alignToGrid() {
        precisionElement.snapElement().toggleOption(CanvasPrecisionSnapElementWhileDrawingOption.AlignToGrid)
    }

    override fun allowTurns() {
        precisionElement.snapElement().toggleOption(CanvasPrecisionSnapElementWhileDrawingOption.AllowTurns)
    }

    override fun allowTraceback() {
        precisionElement.snapElement().toggleOption(CanvasPrecisionSnapElementWhileDrawingOption.AllowTraceback)
    }

    override fun autocomplete() {
        precisionElement.snapElement().toggleOption(CanvasPrecisionSnapElementWhileDrawingOption.Autocomplete)
    }

    /**
     * Editing options come from their own enum, so SnapToGrid here is separate from the drawing
     * option of the same name.
     */
    override fun snapToGridEditing() {
        precisionElement.snapElement().toggleOption(CanvasPrecisionSnapElementWhileEditingOption.SnapToGrid)
    }

    override fun keyPointsEditing() {
        precisionElement.snapElement().toggleOption(CanvasPrecisionSnapElementWhileEditingOption.SnapToKeyPoints)
    }

    override fun activeLayerDrawing() {
        precisionElement.snapElement().toggleOption(CanvasPrecisionSnapElementWhileDrawingOption.ActiveLayerOnly)
    }

    override fun activeLayerEditing() {
        precisionElement.snapElement().toggleOption(CanvasPrecisionSnapElementWhileEditingOption.ActiveLayerOnly)
    }

    override fun closeSnapOptions() {
        closeSnapOptionsPopup()
    }

    override fun closeShapeGuide() {
        closeShapeGuidePopup()
    }

    /**
     * The shape popup closes as soon as a kind is picked.
     */
    override fun shapeSelected(shapeKind: ShapeGuideKind) {
        precisionElement.guideElement().setKind(shapeKind)
        closeShapeGuidePopup()
    }

    /**
     * Both popups are repositioned whether or not they are showing; with no container this does
     * nothing.
     */
    fun sizeChanged() {
        _container?.let {
            setSnapOptionsPopupLayoutParams(it)
            setShapeGuidePopupLayoutParams(it)
        }
    }

    override fun snapOptionsTapped() {
        // Only one popup is open at a time, so the shape guide closes first.
        closeShapeGuidePopup()
        val container = _container!!
        // Positioning comes before show so the popup appears in its final place.
        setSnapOptionsPopupLayoutParams(container)

        container.show(snapOptionsPopupView, {
            closeSnapOptionsPopup()
        })

        // Options are refreshed from the snap state before the popup becomes visible.
        updateSnapPopupView()
        // The same tap opens a hidden popup and closes an open one.
        val shouldShow = snapOptionsPopupView.visibility != View.VISIBLE

        // Entering a Scene of the container animates the visibility change made just after,
        // sliding in or out.
        TransitionManager.go(
                Scene(container),
                if (shouldShow) PopupPanelTransitionIn() else PopupPanelTransitionOut()
        )

        snapOptionsPopupView.visible(shouldShow)
    }

    /**
     * Three placements: the XR corner, next to the menu rect on large screens, or centered on
     * smaller screens.
     */
    private fun setSnapOptionsPopupLayoutParams(container: TapToDismissContainerView) {
        val rect = precisionDelegate.getViewRect()
        val layoutParams = snapOptionsPopupView.layoutParams as android.widget.FrameLayout.LayoutParams
        if (xrInterfaceActive) {
            layoutParams.gravity = Gravity.TOP or Gravity.END
            layoutParams.topMargin = popupPanelMargin / 2
            layoutParams.rightMargin = popupPanelMargin / 2
        } else if (container.isLargeScreen()) {
            // measuredHeight feeds the clamp below, so the popup is measured first if it has never
            // been laid out.
            measureSnapOptionsFirst()
            // The top follows rect.top, capped so the popup fits in the container and kept below
            // margin plus header; with margin 16, header 56, rect.top 40, height 800 and popup
            // 500, min(40, 300) = 40 and max(72, 40) = 72.
            layoutParams.topMargin = Math.max(popupPanelMargin + headerBarHeight, Math.min(rect.top, container.height - snapOptionsPopupView.measuredHeight))

            if (side) {
                layoutParams.gravity = Gravity.TOP or Gravity.END
                // Measured from the container's right edge, this puts the popup margin pixels left
                // of rect.left; width 1200, rect.left 1000 and margin 16 give 216.
                layoutParams.rightMargin = container.width - rect.left + popupPanelMargin
                layoutParams.leftMargin = 0
            } else {
                layoutParams.gravity = Gravity.TOP or Gravity.START
                // With rect.right 300 and margin 16, the popup's left edge is at 316.
                layoutParams.leftMargin = rect.right + popupPanelMargin
                layoutParams.rightMargin = 0
            }
        } else {
            layoutParams.gravity = Gravity.CENTER
            // Margins are reset because large-screen values would otherwise carry over.
            layoutParams.setMargins(0, 0, 0, 0)
        }
    }


    /**
     * Here show runs before positioning, and the selected shape is synced from the guide state on
     * each tap.
     */
    override fun shapeTapped() {
        closeSnapOptionsPopup()

        val container = _container!!
        container.show(shapeGuidePopupView, {
            closeShapeGuidePopup()
        })
        setShapeGuidePopupLayoutParams(container)

        val shouldShow = shapeGuidePopupView.visibility != View.VISIBLE

        TransitionManager.go(
                Scene(container),
                if (shouldShow) PopupPanelTransitionIn() else PopupPanelTransitionOut()
        )
        shapeGuidePopupView.setSelectedShape(precisionElement.guideElement().state().kind)
        shapeGuidePopupView.visible(shouldShow)
    }

    private fun setShapeGuidePopupLayoutParams(container: TapToDismissContainerView) {
        val rect = precisionDelegate.getViewRect()
        val layoutParams = shapeGuidePopupView.layoutParams as android.widget.FrameLayout.LayoutParams

        if (xrInterfaceActive) {
            layoutParams.gravity = Gravity.TOP or Gravity.END
            layoutParams.topMargin = popupPanelMargin / 2
            layoutParams.rightMargin = popupPanelMargin / 2
        } else if (container.isLargeScreen()) {
            measureShapeGuideFirst()
            // The popup's bottom lines up with rect.bottom when it fits; with rect.bottom 600,
            // popup 400 and height 800, min(200, 400) = 200, and max(72, 200) = 200 for margin 16
            // and header 56.
            layoutParams.topMargin = Math.max(popupPanelMargin + headerBarHeight, Math.min(rect.bottom - shapeGuidePopupView.measuredHeight, container.height - shapeGuidePopupView.measuredHeight))

            if (side) {
                layoutParams.gravity = Gravity.TOP or Gravity.END
                layoutParams.rightMargin = container.width - rect.left + popupPanelMargin
                layoutParams.leftMargin = 0
            } else {
                layoutParams.gravity = Gravity.TOP or Gravity.START
                layoutParams.leftMargin = rect.right + popupPanelMargin
                layoutParams.rightMargin = 0
            }
        } else {
            layoutParams.gravity = Gravity.CENTER
            layoutParams.setMargins(0, 0, 0, 0)
        }
    }

    /**
     * Height 0 means no layout pass yet; UNSPECIFIED specs let the popup measure at its natural
     * size.
     */
    private fun measureSnapOptionsFirst() {
        if (snapOptionsPopupView.height == 0) {
            snapOptionsPopupView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        }
    }

    private fun measureShapeGuideFirst() {
        if (shapeGuidePopupView.height == 0) {
            shapeGuidePopupView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        }
    }

    /**
     * The elements only offer toggles, so each branch toggles only when the checked value differs
     * from the current state, which keeps a repeated callback from flipping it back.
     */
    override fun precisionMenuChecked(option: PrecisionMenuOption, isChecked: Boolean) {
        when (option) {
            PrecisionMenuOption.Snap -> {
                if (isChecked != precisionElement.snapElement().state().enabled) {
                    precisionElement.snapElement().toggleEnabled()
                }
            }
            PrecisionMenuOption.Grid -> {
                if (isChecked != precisionElement.gridElement().state().enabled) {
                    precisionElement.gridElement().toggleEnabled()
                }
            }
            PrecisionMenuOption.Guide -> {
                if (isChecked != precisionElement.guideElement().state().enabled) {
                    precisionElement.guideElement().toggleEnabled()
                    // Turning the guide off also closes an open shape guide popup.
                    if (!isChecked && shapeGuidePopupView.visibility == View.VISIBLE) {
                        closeShapeGuidePopup()
                    }
                }
            }
            PrecisionMenuOption.Measure -> {
                if (isChecked != precisionElement.measureElement().state().enabled) {
                    precisionElement.measureElement().toggleEnabled()
                }
            }
            PrecisionMenuOption.Recognition -> {
                if (isChecked != precisionElement.recognitionElement().state().enabled) {
                    precisionElement.recognitionElement().toggleEnabled()
                }
            }
        }

        // The menu state is rebuilt after every check change, whether or not anything toggled.
        updateView()
    }

    override fun precisionTitleTapped() {
        closePopups()
        // Does nothing before drawingReady or after clearViewReferences.
        controlsLayout?.togglePrecisionContent()
    }

    override fun precisionTitleSwiped(shown: Boolean) {
        closePopups()
        // The swipe always reports updateBackend as true.
        onTitleSwiped?.invoke(shown, true)
    }

    fun closePopups() {
        closeSnapOptionsPopup()
        closeShapeGuidePopup()
    }

    override fun precisionTitleLongPressed() {
        closePopups()
        startDraggingAction?.invoke()
    }

    override fun snapOptionsInfoTapped() {
        closePopups()
        snapOptionsInfoTapped.invoke()
    }

    override fun shapeGuideInfoTapped() {
        closePopups()
        shapeGuideInfoTapped.invoke()
    }

    /**
     * Minimizing hides the title, and restoring shows it.
     */
    fun precisionMinimized(minimized: Boolean) {
        closePopups()
        precisionDelegate.showTitle(!minimized)
    }

    fun setPrecisionVisibility(visible: Boolean) {
        precisionVisible = visible
        // The delegate is hidden exactly when precision is not visible.
        precisionDelegate.hidden(!visible)
    }

    /**
     * Only a visible popup is animated out, hidden and released by the container, so repeated
     * calls are harmless while the views exist.
     */
    private fun closeSnapOptionsPopup() {
        if (snapOptionsPopupView.visibility == View.VISIBLE) {
            val scene = androidx.transition.Scene(_container!! as ViewGroup)
            androidx.transition.TransitionManager.go(scene, PopupPanelTransitionOut())

            snapOptionsPopupView.visible(false)
            _container?.hide(snapOptionsPopupView)
        }
    }

    private fun closeShapeGuidePopup() {
        if (shapeGuidePopupView.visibility == View.VISIBLE) {
            val scene = androidx.transition.Scene(_container!! as ViewGroup)
            androidx.transition.TransitionManager.go(scene, PopupPanelTransitionOut())

            shapeGuidePopupView.visible(false)
            _container?.hide(shapeGuidePopupView)
        }
    }

    /**
     * Pushes the while-drawing and while-editing option sets into the snap popup.
     */
    private fun updateSnapPopupView() {
        val state: CanvasPrecisionSnapElementState = precisionElement.snapElement().state()
        snapOptionsPopupView.setSnapOptions(state.whileDrawing, state.whileEditing)
    }

    /**
     * The State arguments are positional, so their order must match the constructor. `== true`
     * maps a null enabled flag to false, and for the guide, enabled != null reports whether the
     * guide applies at all, separate from whether it is on.
     */
    private fun updateView() {
        val state = PrecisionMenuView.State(
                precisionElement.snapElement().state().enabled == true,
                precisionElement.gridElement().state().enabled == true,
                precisionElement.measureElement().state().enabled == true,
                precisionElement.recognitionElement().state().enabled,
                precisionElement.gridElement().state().string,
                precisionElement.guideElement().state().enabled != null,
                precisionElement.guideElement().state().enabled == true,
                precisionElement.guideElement().state().string,
                precisionElement.measureElement().state().string
        )
        precisionDelegate.setState(state)

        // Keeps the shape popup's selection in line with the guide's current kind.
        shapeGuidePopupView.setSelectedShape(precisionElement.guideElement().state().kind)
    }

    /**
     * Registers with all five elements; onStop removes the same five, so the two lists must change
     * together.
     */
    fun onStart() {
        precisionElement.gridElement().addListener(this)
        precisionElement.guideElement().addListener(this)
        precisionElement.measureElement().addListener(this)
        precisionElement.snapElement().addListener(this)
        precisionElement.recognitionElement().addListener(this)
    }

    fun onStop() {
        precisionElement.gridElement().removeListener(this)
        precisionElement.guideElement().removeListener(this)
        precisionElement.measureElement().removeListener(this)
        precisionElement.snapElement().removeListener(this)
        precisionElement.recognitionElement().removeListener(this)
    }

    // ControlsSection
    override fun otherControlInteractionStarted() {
        // Any interaction with another control closes both popups.
        closePopups()
    }

    /**
     * Refreshes both the snap popup's options and the menu after an element's state changes.
     */
    override fun onStateChanged() {
        updateSnapPopupView()
        updateView()
    }

    /**
     * Hidden while the wheel is open, or whenever precision is not visible; with precisionVisible
     * false the menu stays hidden after the wheel closes.
     */
    fun colorWheelOpened(opened: Boolean) {
        precisionDelegate.hidden(opened || !precisionVisible)
    }

    /**
     * The flag only changes where popups go the next time they are positioned; the title stops
     * accepting taps while XR is active.
     */
    fun xrInterfaceActive(active: Boolean) {
        xrInterfaceActive = active

        precisionDelegate.setTitleTappable(!active)
    }

    /**
     * After this, anything that reaches the popup accessors or the container, including
     * closePopups, throws a NullPointerException, so it should be the last call.
     */
    fun clearViewReferences() {
        _container = null
        _shapeGuidePopupView = null
        _snapOptionsPopupView = null
        controlsLayout = null
        startDraggingAction = null
        onTitleSwiped = null
    }
}
