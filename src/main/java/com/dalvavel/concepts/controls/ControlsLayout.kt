/*
 * Hosts the colour wheel, layers panel, precision panel, tool wheel and toolbar in one full-screen
 * FrameLayout, and places each one by writing margins and gravity into its
 * FrameLayout.LayoutParams. Touches go to one of three handlers: the drag handler while a control
 * is being dragged, the pinch-zoom handler, or the tool-wheel gesture detector. The drag handler
 * calls back through the ControlsLayoutPositioning methods here. Each callback feeds the move into
 * UILayoutManager, which owns the rectangles of all panels and resolves overlaps, and the
 * resulting rects are copied back into layout params. uiLayoutManager is built in onLayout from
 * the view model's LayoutData, so setTouchHandler and a first layout must come before moves,
 * scaling or panel toggles. Positions are saved through canvasViewModel.saveControlsPositions.
 */
package com.dalvavel.concepts.controls

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowInsets
import android.widget.FrameLayout

import androidx.core.view.WindowInsetsCompat

import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.Controls
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.LayoutData.Corner
import com.dalvavel.concepts.common.LayoutData.ToolMode
import com.dalvavel.concepts.common.Margin
import com.dalvavel.concepts.common.PinchZoomTouchHandler
import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.common.abs
import com.dalvavel.concepts.common.distanceTo
import com.dalvavel.concepts.common.isLeft
import com.dalvavel.concepts.common.isTop
import com.dalvavel.concepts.common.toGravity
import com.dalvavel.concepts.common.toLayoutParams
import com.dalvavel.concepts.common.toMargin
import com.dalvavel.concepts.common.toPoint
import com.dalvavel.concepts.common.toRect
import com.dalvavel.concepts.common.toScreen
import com.dalvavel.concepts.common.model.Size
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.controls.selection.ColorPickerView
import com.dalvavel.concepts.controls.selection.PickerMenuView
import com.dalvavel.concepts.controls.view.ToolModeToggleView
import com.dalvavel.concepts.extensions.asProgress
import com.dalvavel.concepts.extensions.bounded
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.extensions.makeValid
import com.dalvavel.concepts.extensions.pxToDp
import com.dalvavel.concepts.extensions.shrink
import com.dalvavel.concepts.extensions.toRectCentered
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.toolwheel.ToolControlsState
import com.dalvavel.concepts.toolwheel.toCorner
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView
import com.dalvavel.concepts.toolwheel.positioning.ToolWheelSnapper
import com.dalvavel.concepts.toolwheel.touch.ToolWheelTouchListener
import com.dalvavel.concepts.toolwheel.view.ToolBarView
import com.dalvavel.concepts.toolwheel.view.ToolWheelView
import com.dalvavel.concepts.view.CutoutDecorator
import com.dalvavel.concepts.view.extensions.animateTransition
import com.dalvavel.concepts.view.extensions.contains
import com.dalvavel.concepts.view.extensions.rect
import com.dalvavel.concepts.view.extensions.scale
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.ControlsViewModel
import com.dalvavel.concepts.window.FoldControlsEffects

import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The drag handler is built with `this` as its positioning target, so it calls the move and
 * move-ended methods below. The pinch handler gets `this` as its scale listener, so it calls
 * onScaled and onScaleEnded. headerBarBottom is the top edge below which controls are kept: it
 * becomes the top of controlsMargins, a term in the snap offsets and the upward shift of the
 * cutout rect.
 */
class ControlsLayout(
    context: Context,
    private val canvasViewModel: CanvasViewModel,
    private val controlsViewModel: ControlsViewModel,
    private val foldControlsEffects: FoldControlsEffects,
    private val toolControlsState: ToolControlsState,
    private val toolWheel: ToolWheelView,
    private val toolBar: ToolBarView,
    private val colorWheel: ColorWheelView,
    private val layersView: LayersView,
    private val precisionView: PrecisionMenuView,
    toolModeToggleView: ToolModeToggleView,
    private val headerBarBottom: Int,
) : FrameLayout(context),
    ControlsLayoutTouchHandler.ControlsLayoutPositioning,
    PinchZoomTouchHandler.ScaleEventListener {
    /**
     * Duration in milliseconds of the layout transition that runs when a layers, precision or tool
     * move settles.
     */
    private val positionAnimationDuration = 200L
    /**
     * Centre of the tool wheel in this view's pixel coordinates. It is mutated in place by
     * setToolWheelPosition and controlsMaximized, and read whenever the freeform position is
     * stored or the wheel is re-laid out.
     */
    private val toolWheelPosition: Point = Point()
    /**
     * Toolbar bounds captured at toolBarMoveStart. toolBarMoveEnded uses them to put the toolbar
     * back where it was when the drag switched to tool-wheel mode.
     */
    private val toolBarDragStartPosition = Rect()
    private val toolWheelSize = resources.getDimensionPixelSize(R.dimen.tool_wheel_size)
    private val controlsEdgeMargin = resources.getDimensionPixelSize(R.dimen.header_bar_padding)
    private val selectedColorSize = resources.getDimensionPixelSize(R.dimen.selected_color_size)
    /**
     * Created only in setupUILayoutManager, which runs from onLayout once layout data exists. Any
     * move, scale, panel or visibility call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uiLayoutManager: UILayoutManager
    /**
     * Makes canvasViewModel.createdLayoutManager fire on the first changed layout that had layout
     * data, and never again.
     */
    private var firstLayout: Boolean = true
    /**
     * Set by shutdown(). After that, onSizeChanged no longer repositions tools or notifies either
     * view model.
     */
    private var isShutdown: Boolean = false
    /**
     * Scale each view had before its drag started, keyed by view id. reset*Zoom reads it back.
     * Entries are overwritten by the next drag but never removed, so a reset without a new drag
     * restores the last recorded value.
     */
    private val dragStartScales = mutableMapOf<Int, Float>()
    private val touchLocation = Point()
    /**
     * Scratch rect passed as an output buffer to toolWheel.visibleRect and toolBar.rect on every
     * move event.
     */
    private val toolRect: Rect = Rect()
    /**
     * Display cutout rect shifted up by headerBarBottom. closestCorner skips the corner it lies
     * in, and a non-empty cutout is passed to the layout manager as an obstacle.
     */
    private val cutoutRect = Rect()
    /**
     * Starts effectively unbounded, so bounded(freeFormBounds) changes nothing until
     * setupUILayoutManager computes the real area the wheel centre may occupy.
     */
    private var freeFormBounds = Rect(0, 0, Int.MAX_VALUE, Int.MAX_VALUE)
    private var selectedToolIndex: Int = 0
    private lateinit var toolWheelTouchListener: ToolWheelTouchListener
    private val dragHandler: ControlsLayoutTouchHandler =
        ControlsLayoutTouchHandler(this, resources.getDimensionPixelSize(R.dimen.tool_wheel_size))
    /**
     * Rebuilt for each new size in updateToolPositions and shared with dragHandler, so drags snap
     * to the same corner positions that minimising uses.
     */
    private lateinit var toolWheelSnapper: ToolWheelSnapper
    private lateinit var gestureDetector: TouchUpGestureDetector
    /**
     * Wheel centre from before it was nudged aside for brush options. It stays non-null only while
     * the nudge is in effect.
     */
    private var savedToolWheelPosition: Point? = null
    /**
     * When controls are disabled, onInterceptTouchEvent steals every touch that none of the
     * allowedViews predicates accepts.
     */
    private var controlDisabled = false
    /**
     * Hit tests added by addSelectionMenus, each taking coordinates in this view's space.
     */
    private var allowedViews: List<(x: Int, y: Int) -> Boolean>? = null
    private var layersVisible: Boolean = false
    private var precisionVisible: Boolean = false

    private val movingElevation = 10f
    /**
     * Navigation-bar bottom inset waiting to be applied as bottom padding. The collector started
     * in onAttachedToWindow applies it.
     */
    private val bottomPadding = MutableStateFlow(0)
    private val viewsToNotAnimateOnDrag = listOf(toolWheel, layersView, precisionView)
    private val pinchZoomHandler =
        PinchZoomTouchHandler(context, ToolWheelView.ToolWheelScaleRange, scaleEventListener = this)
    /**
     * Handles switching between wheel and toolbar by dragging. It is started on move start, fed
     * the control's rect on each move, and end() returns true when the drag switched modes.
     */
    private val toolModeToggler = ToolModeToggler(toolModeToggleView, toolWheel, toolBar)

    /**
     * Restores resting elevations after a drag raises a panel to movingElevation. Layers sits at
     * 3, below the others at 4, so the precision panel and tools draw over it where they overlap.
     */
    private fun resetControlElevations() {
        layersView.elevation = 3f
        precisionView.elevation = 4f
        toolWheel.elevation = 4f
        toolBar.elevation = 4f
    }

    fun setSelectedToolIndex(selectedToolIndex: Int) {
        this.selectedToolIndex = selectedToolIndex
    }

    private val cutoutDecorator = CutoutDecorator(this)

    /**
     * The collector runs in viewScope. debounce(100) means a burst of inset changes results in a
     * single setPadding call once the value has been stable for 100 ms.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cutoutDecorator.onAttachedToWindow()
        viewScope.launch {
            bottomPadding
                .debounce(100)
                .collect { padding -> setPadding(paddingLeft, paddingTop, paddingRight, padding) }
        }
    }

    /**
     * Factor by which a dragged control is enlarged, e.g. a scale of 1.0 grows to 1.1.
     * setToolWheelPosition also sizes its margins for a wheel at this scale.
     */
    companion object {
        const val MOVING_SCALE = 1.1f
    }

    /**
     * Bottom padding follows the navigation-bar inset only while the IME is hidden. While the
     * keyboard shows, bottomPadding keeps its previous value and the padding is unchanged.
     */
    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        val insets = super.onApplyWindowInsets(insets)
        cutoutDecorator.onApplyWindowInsets(insets)
        insets?.let {
            val compat = WindowInsetsCompat.toWindowInsetsCompat(insets, this)
            if (!compat.isVisible(WindowInsetsCompat.Type.ime())) {
                bottomPadding.update { compat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom }
            }
        }
        return insets!!
    }

    /**
     * Children are added in the order colour wheel, layers, precision, wheel, toolbar; at equal
     * elevation, later children draw on top. Layout direction is forced to LTR so START and END
     * gravity line up with the left and right margins computed below. layoutTransition is null so
     * only the explicit animateTransition calls animate changes.
     */
    init {
        clipChildren = false
        addView(colorWheel, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        addView(layersView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        addView(precisionView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        addView(toolWheel, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        addView(toolBar, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        resetControlElevations()
        layoutTransition = null
        isFocusableInTouchMode = true
        defaultFocusHighlightEnabled = false
    }

    /**
     * Scale is written to the view model (createCornerOffsets reads it back), to the wheel view
     * and to the touch listener, so hit testing matches what is drawn. Needs setTouchHandler to
     * have run first.
     */
    private fun updateScaling(scale: Float) {
        canvasViewModel.toolsScale = scale
        toolWheel.scale(scale)
        toolWheelTouchListener.setScale(scale)
    }

    /**
     * Captures the toolbar rect before anything moves, hands touch control to dragHandler with the
     * finger's offset inside the control, then enlarges the bar and starts mode-toggle tracking.
     */
    fun toolBarMoveStart(firstTouchOffsetX: Int, firstTouchOffsetY: Int) {
        toolBar.rect(toolBarDragStartPosition)
        dragHandler.setInControl(true, Control.ToolBar, firstTouchOffsetX, firstTouchOffsetY)
        scaleUpToolView(toolBar)
        toolModeToggler.start(ToolMode.ToolBar, firstTouchOffsetX)
    }

    /**
     * Un-snaps the wheel and records its current centre, clamped to freeFormBounds, as the
     * freeform position along with its closest corner. This has to happen before the drag, because
     * a drag that ends in toolbar mode restores the wheel from that stored position.
     */
    fun toolWheelMoveStart(firstTouchOffsetX: Int, firstTouchOffsetY: Int) {
        toolControlsState.setCornered(false)
        toolControlsState.updateToolWheelPosition(toolWheelPosition.bounded(freeFormBounds), closestCorner(toolWheelPosition.toMargin()))
        dragHandler.setInControl(true, Control.ToolWheel, firstTouchOffsetX, firstTouchOffsetY)
        scaleUpToolView(toolWheel)
        toolModeToggler.start(ToolMode.ToolWheel, firstTouchOffsetX)
    }

    /**
     * Records the pre-drag scale under the view id, then animates to MOVING_SCALE times it over
     * 300 ms, e.g. 0.8 to 0.88. Cancelling first stops a running reset animation from overwriting
     * the new target. Alpha is forced to 1 as part of the same animation.
     */
    private fun scaleUpToolView(view: View) {
        val originalScale: Float = view.scaleX
        dragStartScales[view.id] = originalScale
        val newScale = originalScale * MOVING_SCALE
        view.animate().cancel()
        view.animate()
            .alpha(1f)
            .setDuration(300)
            .setStartDelay(0)
            .scaleX(newScale)
            .scaleY(newScale)
            .start()
    }

    /**
     * Only the title bar is enlarged, while the whole panel is raised to elevation 10 above the
     * other controls until resetControlElevations runs at move end.
     */
    fun layersMoveStart() {
        dragHandler.setInControl(true, Control.Layers)
        layersView.elevation = movingElevation
        val titleBar = layersView.titleView
        val originalScale = layersView.titleView.scaleX
        dragStartScales[titleBar.id] = originalScale
        val newScale = originalScale * MOVING_SCALE
        titleBar.animate().cancel()
        titleBar.animate()
            .scaleX(newScale)
            .scaleY(newScale)
            .start()
    }

    /**
     * Same sequence as layersMoveStart, applied to the precision panel and its title bar.
     */
    fun precisionMoveStart() {
        dragHandler.setInControl(true, Control.Precision)
        precisionView.elevation = movingElevation
        val titleBar = precisionView.titleView
        val originalScale = precisionView.titleView.scaleX
        dragStartScales[titleBar.id] = originalScale
        val newScale = originalScale * MOVING_SCALE
        titleBar.animate().cancel()
        titleBar.animate()
            .scaleX(newScale)
            .scaleY(newScale)
            .start()
    }

    /**
     * Gives touch control back and restores both wheel and toolbar to their recorded pre-drag
     * scales. Callers pass animate=false when the drag switched tool modes, so the scale is set at
     * once. setListener(null) drops any listener left on the shared ViewPropertyAnimator by an
     * earlier animation.
     */
    private fun resetToolsZoom(animate: Boolean) {
        dragHandler.setInControl(false, Control.ToolWheel)
        if (animate) {
            dragStartScales[toolWheel.id]?.let {
                val newAnimate = toolWheel.animate()
                newAnimate.cancel()
                newAnimate
                    .setListener(null)
                    .setStartDelay(0)
                    .scaleX(it)
                    .scaleY(it)
                    .start()
            }
        } else {
            dragStartScales[toolWheel.id]?.let {
                toolWheel.scale(it)
            }
        }
        dragStartScales[toolBar.id]?.let {
            if (animate) {
                val newAnimate = toolBar.animate()
                newAnimate.cancel()
                newAnimate
                    .setListener(null)
                    .setStartDelay(0)
                    .scaleX(it)
                    .scaleY(it)
                    .start()
            } else {
                toolBar.scale(it)
            }
        }
    }

    /**
     * Runs on every ACTION_UP seen by onInterceptTouchEvent, even when no layers drag happened. In
     * that case it only releases drag control and re-animates the title bar to its last recorded
     * scale, if one exists.
     */
    private fun resetLayersZoom() {
        Timber.d("resetLayersZoom")
        dragHandler.setInControl(false, Control.Layers)
        val titleBar = layersView.titleView
        dragStartScales[titleBar.id]?.let {
            titleBar.animate().cancel()
            titleBar.animate()
                .scaleX(it)
                .scaleY(it)
                .start()
        }
    }

    /**
     * Precision counterpart of resetLayersZoom, also run on every ACTION_UP seen by
     * onInterceptTouchEvent.
     */
    private fun resetPrecisionZoom() {
        Timber.d("resetPrecisionZoom")
        dragHandler.setInControl(false, Control.Precision)
        val titleBar = precisionView.titleView
        dragStartScales[titleBar.id]?.let {
            titleBar.animate().cancel()
            titleBar.animate()
                .scaleX(it)
                .scaleY(it)
                .start()
        }
    }

    /**
     * While a drag is in progress, every event goes to dragHandler. Otherwise the pinch handler
     * sees the event unless the Copic colour wheel is open. During a pinch the tool-wheel listener
     * is cancelled so the two-finger gesture does not also act as a wheel touch; otherwise the
     * gesture detector decides. Requires setTouchHandler first.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchLocation.set(event.x.toInt(), event.y.toInt())
        return if (dragHandler.inControl()) {
            dragHandler.onTouch(event)
        } else {
            val handled = !toolControlsState.isCopicColorWheelOpen() && pinchZoomHandler.onTouch(event)
            if (!pinchZoomHandler.pinching()) {
                gestureDetector.onTouchEvent(event)
            } else {
                toolWheelTouchListener.onCancel()
                handled
            }
        }
    }

    /**
     * Steals touches from children in three cases: during a drag; on ACTION_DOWN while the Copic
     * wheel is open, unless the touch is on its menu button; and while controls are disabled,
     * unless an allowed view is hit. ACTION_UP ends toggling and resets panel title zoom whatever
     * the intercept result.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()

        val intercept = dragHandler.inControl() ||
            (ev.action == MotionEvent.ACTION_DOWN && toolControlsState.isCopicColorWheelOpen() && !colorWheel.touchInsideColorMenuButton(this, x, y)) ||
            (controlDisabled && !hitTestAllowedViews(x, y))

        if (ev.action == MotionEvent.ACTION_UP) {
            toolModeToggler.end()
            resetLayersZoom()
            resetPrecisionZoom()
        }
        return intercept
    }

    /**
     * Returns true as soon as one predicate accepts the point. A null or empty list returns false,
     * so disabled controls with no selection menus intercept every touch.
     */
    private fun hitTestAllowedViews(x: Int, y: Int): Boolean {
        allowedViews?.let {
            for (testFunction in it) {
                if (testFunction(x, y)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only while the panel is expanded, it grows by changeCount item heights, e.g. +2 items at 48
     * px adds 96 px and -1 removes 48. The change is then settled like a finished drag so overlaps
     * are resolved and positions saved if the manager reports a change. Content height is
     * refreshed either way.
     */
    fun layersCountChangedBy(changeCount: Int) {
        if (layersView.contentsShown()) {
            val itemHeight = changeCount * resources.getDimensionPixelSize(R.dimen.layer_item_height)
            uiLayoutManager.layersHeightChanged(layersView.height + itemHeight)
            layersMoveEnded(true)
        }
        updateLayersContentHeight()
    }

    override fun layersMoved(x: Int, y: Int) {
        moveLayers(x, y, true)
    }

    /**
     * updateSide=false is used by ensureControlsNotOverlapped, where a zero move only re-runs the
     * manager's placement without reporting a panel side change.
     */
    private fun moveLayers(x: Int, y: Int, updateSide: Boolean) {
        uiLayoutManager.layersMoved(x, y)
        updateLayersPosition(uiLayoutManager)
        if (updateSide) updateLayersHandSide()
        requestLayout()
    }

    /**
     * The manager finalises the layers rect first. The tools and precision panel are re-placed
     * afterwards because that step can change their rects. The layout change is animated with
     * layersView as the listened view, and positions are saved only when layersMoveFinished
     * returned true.
     */
    override fun layersMoveEnded(save: Boolean) {
        val changed = uiLayoutManager.layersMoveFinished()
        updateLayersPosition(uiLayoutManager)
        resetControlElevations()
        updateLayersHandSide()
        updateToolAfterLayers()
        updatePrecisionPosition(uiLayoutManager)
        updateToolWheelElevation()
        requestLayout()
        animateTransition(positionAnimationDuration, listensTo = listOf(layersView))
        resetLayersZoom()
        if (changed) {
            saveControlsPositions()
        }
    }

    /**
     * Moves the precision panel in the manager, copies the resulting rect into its layout params
     * and reports which side of the screen it is on.
     */
    override fun precisionMoved(x: Int, y: Int) {
        uiLayoutManager.precisionMoved(x, y)
        updatePrecisionPosition(uiLayoutManager)
        updatePrecisionHandSide()
        requestLayout()
    }

    /**
     * Same settle sequence as layersMoveEnded with the roles swapped. Precision is finalised
     * first, then the tools and layers are re-placed, and positions are saved only if the manager
     * reports a change.
     */
    override fun precisionMoveEnded(save: Boolean) {
        val changed = uiLayoutManager.precisionMoveFinished()
        updatePrecisionPosition(uiLayoutManager)
        updatePrecisionHandSide()
        resetControlElevations()
        updatePrecisionHandSide()
        updateToolAfterLayers()
        updateLayersPosition(uiLayoutManager)
        updateToolWheelElevation()
        requestLayout()
        animateTransition(positionAnimationDuration, listensTo = listOf(precisionView))
        resetPrecisionZoom()
        if (changed) {
            saveControlsPositions()
        }
    }

    /**
     * In wheel mode, centres the wheel on the manager's wheel rect, keeping its current corner,
     * and records that centre as the freeform position. Otherwise it applies the manager's toolbar
     * rect.
     */
    private fun updateToolAfterLayers() {
        if (toolControlsState.toolMode == ToolMode.ToolWheel) {
            val corner = uiLayoutManager.toolwheelRect()
            setToolWheelPosition(corner.centerX(), corner.centerY(), toolControlsState.corner)
            toolControlsState.updateToolWheelPosition(toolWheelPosition.bounded(freeFormBounds), closestCorner(toolWheelPosition.toMargin()))
        } else {
            updateToolBarPosition(uiLayoutManager)
        }
    }

    /**
     * Clamps the new centre to this view and takes the delta before setToolWheelPosition
     * overwrites the old centre. For example, (100,200) to (130,180) sends (30,-20) to toolsMoved.
     * The freeform position is updated only while not snapped. Entering or leaving a corner also
     * updates minimised state, rotation, brush options and the manager's wheel lock.
     */
    override fun toolWheelMoved(x: Int, y: Int, corner: Corner?, animate: Boolean) {
        if (animate) animateTransition()
        toolModeToggler.toolWheelMoved(toolWheel.visibleRect(toolRect))
        val newX = x.bounded(0, width)
        val newY = y.bounded(0, height)
        val diffX = newX - toolWheelPosition.x
        val diffY = newY - toolWheelPosition.y
        setToolWheelPosition(newX, newY, corner)
        if (corner == null) {
            toolControlsState.updateToolWheelPosition(toolWheelPosition.bounded(freeFormBounds), closestCorner(toolWheelPosition.toMargin()))
        }
        if (toolControlsState.corner != corner) {
            toolControlsState.setCornered(corner != null)
            fireMinimizeControls(true)
            rotateToolWheel(corner)
            toolBar.showBrushOptions(corner == null)
            uiLayoutManager.toolWheelLocked(corner != null)
        }
        uiLayoutManager.toolsMoved(diffX, diffY)
        updateLayersPosition(uiLayoutManager)
        updatePrecisionPosition(uiLayoutManager)
        requestLayout()
    }

    /**
     * If the toggler reports the drag ended as toolbar, the wheel returns to the freeform position
     * stored at move start and the mode change goes to the view model. Otherwise the manager
     * settles, and a freeform wheel is recentred on its manager rect. Scale is restored without
     * animation on a mode switch, and the save runs 500 ms later.
     */
    override fun toolWheelMoveEnded(save: Boolean, animate: Boolean) {
        val toolBarShown = toolModeToggler.end()
        Timber.d("toolWheelMoveEnded $toolBarShown")
        if (toolBarShown) {
            val toolBarRect = toolControlsState.freeformToolWheelPosition
            uiLayoutManager.setToolwheelPosition(toolBarRect)
            setToolWheelPosition(toolBarRect.x, toolBarRect.y, toolControlsState.corner)
            canvasViewModel.toolModeChanged(ToolMode.ToolBar)
        } else {
            uiLayoutManager.toolsMoveFinished()
            updateLayersPosition(uiLayoutManager)
            updatePrecisionPosition(uiLayoutManager)
            if (toolControlsState.corner == null) {
                val corner = uiLayoutManager.toolwheelRect()
                setToolWheelPosition(corner.centerX(), corner.centerY(), toolControlsState.corner)
            }
            toolControlsState.updateToolWheelPosition(toolWheelPosition.bounded(freeFormBounds), closestCorner(toolWheelPosition.toMargin()))
            if (animate) animateTransition(positionAnimationDuration, listensTo = listOf(layersView))
        }
        resetToolsZoom(!toolBarShown)
        updateToolWheelElevation()
        handler.postDelayed({
            saveControlsPositions()
        }, 500)
    }

    /**
     * x and y go straight to toolsMoved, the same call that receives deltas in toolWheelMoved.
     * updateToolMode passes (0,0) to re-run placement without moving.
     */
    override fun toolBarMoved(x: Int, y: Int, save: Boolean) {
        Timber.d("toolBarMoved $x x $y")
        toolModeToggler.toolBarMoved(toolBar.rect(toolRect))
        uiLayoutManager.toolsMoved(x, y)
        updateToolBarPosition(uiLayoutManager)
        updateLayersPosition(uiLayoutManager)
        updatePrecisionPosition(uiLayoutManager)
        requestLayout()
    }

    /**
     * When the drag switched to the wheel, the toolbar rect in the manager and the toolbar's side
     * and layout params are rebuilt from the rect captured at move start, and the mode change is
     * reported. Otherwise the manager settles, and the toolbar layout is deferred by one post
     * because ended is true.
     */
    override fun toolBarMoveEnded(save: Boolean, animate: Boolean) {
        val toolWheelShown = toolModeToggler.end()
        Timber.d("toolBarMoveEnded, mode changed $toolWheelShown")
        if (toolWheelShown) {
            val controlScreenPosition = ControlScreenPosition(toolBarDragStartPosition, width, height)
            uiLayoutManager.setToolbarRect(toolBarDragStartPosition)
            toolBar.setSide(!controlScreenPosition.corner().isLeft(), false)
            val toScreen = LayoutData.ToolBar(controlScreenPosition.margins().abs(), controlScreenPosition.corner())
            toScreen.toLayoutParams(toolBar.layoutParams as LayoutParams, uiLayoutManager.toolbarRect().height())
            canvasViewModel.toolModeChanged(ToolMode.ToolWheel)
        } else {
            uiLayoutManager.toolsMoveFinished()
            updateLayersPosition(uiLayoutManager)
            updateToolBarPosition(uiLayoutManager, true)
            updatePrecisionPosition(uiLayoutManager)
            if (animate) animateTransition(positionAnimationDuration, listensTo = listOf(layersView))
        }
        resetToolsZoom(!toolWheelShown)
        updateToolWheelElevation()
        handler.postDelayed({
            saveControlsPositions()
        }, 500)
    }

    /**
     * Freeform wheels have their rotation reset. A cornered wheel is rotated to the slot of
     * selectedToolIndex for the current size, and the callback copies the wheel's resulting angle
     * into toolControlsState.toolWheelAngle.
     */
    private fun rotateToolWheel(corner: Corner?) {
        if (corner == null) {
            toolWheel.resetRotation()
        } else {
            toolWheel.rotateToSlot(selectedToolIndex, width, height) {
                toolControlsState.toolWheelAngle.update { toolWheel.angle }
            }
        }
    }

    /**
     * Cornered wheels sit at elevation 0, so panels at 3 or 4 draw over them; a freeform wheel is
     * at 4.
     */
    private fun updateToolWheelElevation() {
        toolWheel.elevation = if (toolControlsState.corner == null) 4f else 0f
    }

    /**
     * Acts only when the wheel is freeform. The freeform position is stored before cornering so
     * controlsMaximized can return to it. The manager snaps the toolbar, layers and precision to
     * the edges. The block passed to the 150 ms animateTransition holds the manager and panel
     * updates. The wheel centre and elevation are set directly afterwards. Saving happens only for
     * user actions.
     */
    override fun controlsMinimized(userActioned: Boolean) {
        layersView.stopItemAnimations()
        if (toolControlsState.corner == null) {
            toolControlsState.updateToolWheelPosition(toolWheelPosition.bounded(freeFormBounds), closestCorner(toolWheelPosition.toMargin()))
            toolControlsState.setCornered(true)
            fireMinimizeControls(userActioned)
            uiLayoutManager.toolWheelLocked(true)
            uiLayoutManager.toolbarSnappedToEdge()
            uiLayoutManager.layersSnappedToEdge()
            uiLayoutManager.precisionSnappedToEdge()
            val corner = toolControlsState.corner!!
            val point = toolWheelSnapper.snappedPosition(corner)
            animateTransition(150) {
                animateTransition {
                    if (userActioned) saveControlsPositions()
                }
                uiLayoutManager.setToolwheelCenterPosition(point)
                uiLayoutManager.toolsMoveFinished()
                updateToolBarPosition(uiLayoutManager, true)
                toolBar.showBrushOptions(false)
                rotateToolWheel(corner)
                updateLayersPosition(uiLayoutManager)
                updatePrecisionPosition(uiLayoutManager)
            }
            setToolWheelPosition(point.x, point.y, corner)
            updateToolWheelElevation()
        }
    }

    /**
     * Acts only when the wheel is cornered. The centre is restored from the stored freeform
     * position before un-cornering, and the manager is re-centred there with brush options shown
     * and rotation reset. setToolWheelPosition is called with a null corner, so the wheel is laid
     * out as freeform.
     */
    override fun controlsMaximized(userActioned: Boolean) {
        layersView.stopItemAnimations()
        if (toolControlsState.corner != null) {
            Timber.d("controlsMaximized ${toolControlsState.freeformToolWheelPosition}")
            toolWheelPosition.set(toolControlsState.freeformToolWheelPosition.x, toolControlsState.freeformToolWheelPosition.y)
            toolControlsState.setCornered(false)
            fireMinimizeControls(userActioned)
            uiLayoutManager.toolWheelLocked(false)
            animateTransition(150) {
                animateTransition()
                uiLayoutManager.setToolwheelCenterPosition(toolWheelPosition.toMargin())
                uiLayoutManager.toolsMoveFinished()
                updateToolBarPosition(uiLayoutManager, true)
                toolBar.showBrushOptions(true)
                updateLayersPosition(uiLayoutManager)
                updatePrecisionPosition(uiLayoutManager)
                if (userActioned) saveControlsPositions()
                rotateToolWheel(null)
            }
            setToolWheelPosition(toolWheelPosition.x, toolWheelPosition.y, null)
            updateToolWheelElevation()
        }
    }

    /**
     * Sorts the four view corners by distance from the position. If the nearest is the corner that
     * toCorner derives from the cutout rect, the second nearest is returned. For example, at
     * 1000x2000 with position (100,150) and the cutout top-left, TopRight (about 912 away) beats
     * BottomLeft (about 1853), so TopRight is returned.
     */
    private fun closestCorner(position: Margin): Corner {
        val cornerPoints = listOf(
            Pair(Corner.TopLeft, Margin(0, 0)),
            Pair(Corner.TopRight, Margin(width, 0)),
            Pair(Corner.BottomLeft, Margin(0, height)),
            Pair(Corner.BottomRight, Margin(width, height))
        )
        val distances = cornerPoints.sortedBy { position.distanceTo(it.second) }
        val corner = cutoutRect.toCorner(width, height)
        return if (distances[0].first == corner) {
            distances[1].first
        } else {
            distances[0].first
        }
    }

    /**
     * The toolbar is saved from its real rect, and the wheel from the stored freeform centre, not
     * its possibly snapped current centre, as a square of twice the visible radius. The snapped
     * corner and the current scaleX go with it. The layers rect is cut to the title bar's height,
     * so the title position is stored, and the mode comes from the wheel's visibility.
     */
    private fun saveControlsPositions() {
        val toolBarScreenPosition = ControlScreenPosition(toolBar.rect(), width, height)
        val toolBarData = LayoutData.ToolBar(toolBarScreenPosition.margins().abs(), toolBarScreenPosition.corner())
        val toolWheelScreenPosition = ControlScreenPosition(
            toolControlsState.freeformToolWheelPosition.toPoint().toRectCentered(toolWheel.visibleRadius() * 2),
            width, height
        )
        val toolWheelData = LayoutData.ToolWheel(
            toolWheelScreenPosition.margins(),
            toolWheelScreenPosition.corner(),
            toolControlsState.corner,
            toolWheel.scaleX
        )
        Timber.d("saveControlsPositions $toolWheelData")
        val layers = layersView.rect()
        layers.bottom = layers.top + layersView.titleView.height

        val layersScreenPosition = ControlScreenPosition(layers, width, height)
        val layers2 = LayoutData.Layers(
            layersScreenPosition.margins().abs(),
            layersScreenPosition.corner(),
            layersView.contentsShown(),
            layersVisible
        )
        val precisionScreenPosition = ControlScreenPosition(precisionView.rect(), width, height)
        val precision = LayoutData.Precision(
            precisionScreenPosition.margins().abs(),
            precisionScreenPosition.corner(),
            precisionView.contentsShown(),
            precisionVisible
        )

        val toolMode = if (toolWheelIsActive()) ToolMode.ToolWheel else ToolMode.ToolBar
        canvasViewModel.saveControlsPositions(
            Controls(
                toolWheelData,
                toolBarData,
                toolMode,
                toolControlsState.getCurrentColorWheel(),
                toolControlsState.controlsMode,
                layers2,
                precision
            )
        )
    }

    /**
     * Wheel mode is inferred from the wheel view being VISIBLE, not from
     * toolControlsState.toolMode.
     */
    private fun toolWheelIsActive() = toolWheel.visibility == VISIBLE

    /**
     * Margins are anchored to the quadrant the centre lies in, and half-size assumes the enlarged
     * wheel. With toolWheelSize 200, halfSize is 110, so a centre of (300,400) in the top-left
     * quadrant gives leftMargin 190, topMargin 290 and gravity from TopLeft. Only the margins on
     * the anchored sides are written. The touch listener and colour wheel get the same centre.
     */
    private fun setToolWheelPosition(cx: Int, cy: Int, corner: Corner?) {
        Timber.d("setToolWheelPosition $cx x $cy $corner")
        toolWheelPosition.set(cx, cy)
        toolWheelTouchListener.setPosition(toolWheelPosition.x, toolWheelPosition.y)
        val adjustedCorner = findToolWheelNearestCorner(toolWheelPosition)
        toolWheel.positionChanged(cx, cy, adjustedCorner, corner)
        val halfSize = (toolWheelSize * MOVING_SCALE / 2).roundToInt()
        val lp = (toolWheel.layoutParams as LayoutParams)
        if (adjustedCorner.isTop()) {
            lp.topMargin = (toolWheelPosition.y - halfSize)
        } else {
            lp.bottomMargin = (height - toolWheelPosition.y - halfSize)
        }
        if (adjustedCorner.isLeft()) {
            lp.leftMargin = (toolWheelPosition.x - halfSize)
        } else {
            lp.rightMargin = (width - toolWheelPosition.x - halfSize)
        }
        lp.gravity = adjustedCorner.toGravity()
        colorWheel.setPosition(cx, cy, !toolWheelIsActive(), toolControlsState.toolWheelCornered())
    }

    /**
     * Picks the anchor side from the rect's centre. With width 1000 and a rect from 700 to 950,
     * the centre is 825, which is not below 500, so rightMargin is 50 with TOP|END. The height is
     * forced to the manager's rect height, which the precision panel does not do.
     */
    private fun updateLayersPosition(uiLayoutManager: UILayoutManager) {
        val rect = uiLayoutManager.layersRect()
        val lp = (layersView.layoutParams as LayoutParams)
        if (rect.centerX() < width / 2) {
            lp.leftMargin = rect.left
            lp.topMargin = rect.top
            lp.gravity = Gravity.TOP or Gravity.START
        } else {
            lp.rightMargin = width - rect.right
            lp.topMargin = rect.top
            lp.gravity = Gravity.TOP or Gravity.END
        }
        layersView.layoutParams.height = rect.height()
        requestLayout()
    }

    /**
     * Same side selection as updateLayersPosition, but the height is left to the view's own layout
     * params.
     */
    private fun updatePrecisionPosition(uiLayoutManager: UILayoutManager) {
        val rect = uiLayoutManager.precisionRect()
        val lp = (precisionView.layoutParams as LayoutParams)
        if (rect.centerX() < width / 2) {
            lp.leftMargin = rect.left
            lp.topMargin = rect.top
            lp.gravity = Gravity.TOP or Gravity.START
        } else {
            lp.rightMargin = width - rect.right
            lp.topMargin = rect.top
            lp.gravity = Gravity.TOP or Gravity.END
        }
        requestLayout()
    }

    /**
     * The layout manager is rebuilt on every changed layout once layout data exists, so it always
     * reflects the current size and insets. controlsLaidOut is reported on every pass, changed or
     * not.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            layersView.stopItemAnimations()
            canvasViewModel.getLayoutData()?.let {
                setupUILayoutManager(it)
                if (firstLayout) {
                    firstLayout = false
                    canvasViewModel.createdLayoutManager()
                }
            }
        }
        canvasViewModel.controlsLaidOut(changed)
    }

    /**
     * An oldWidth of 0 marks the first sizing, so canvasSizeChanged fires only for real resizes.
     * Tool positions are restored from layout data before controlsLaidOut is reported.
     */
    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        Timber.d("onSizeChanged ${newWidth} x ${newHeight} (previously ${oldWidth} x ${oldHeight})")
        if (!isShutdown) {
            canvasViewModel.getLayoutData()?.let {
                updateToolPositions(newWidth, newHeight, it)
            }
            controlsViewModel.controlsLaidOut()
            if (oldWidth != 0) {
                canvasViewModel.canvasSizeChanged()
            }
        }
    }

    /**
     * A zero-distance layers move followed by finishing makes the manager apply its placement
     * rules to the panels as they stand. Tools are finalised only in toolbar mode.
     */
    private fun ensureControlsNotOverlapped() {
        moveLayers(0, 0, false)
        uiLayoutManager.layersMoveFinished()
        if (toolControlsState.toolMode == ToolMode.ToolBar) {
            uiLayoutManager.toolsMoveFinished()
        }
    }

    /**
     * Scaling is applied before the snapper is built, because createCornerOffsets reads the new
     * scale. Corner choice: keep the current corner if fold effects minimised the controls and the
     * wheel is still cornered. Otherwise a saved freeform wheel on a screen under 360 dp wide is
     * snapped to its closest corner, and in other cases the saved corner, possibly null, is used.
     * The saved freeform position is stored whatever corner is chosen.
     */
    private fun updateToolPositions(newWidth: Int, newHeight: Int, positions: LayoutData) {
        toolControlsState.setToolMode(positions.toolMode)
        updateScaling(positions.toolWheel.zoomLevel)
        val toolWheelIsEmbedded = positions.toolWheel.toScreen(newWidth, newHeight, toolWheel.visibleRadius())
        val currentCorner = toolControlsState.corner
        Timber.d("updateToolPositions: ${positions.toolWheel}, $currentCorner (freeformToolWheelPosition $toolWheelIsEmbedded)")
        val corner =
            if (foldControlsEffects.hasMinimizedTheControls() && toolControlsState.corner != null) {
                toolControlsState.corner!!
            } else {
                if (positions.toolWheel.snappedToCorner == null && newWidth.pxToDp() < 360) {
                    closestCorner(toolWheelIsEmbedded)
                } else {
                    positions.toolWheel.snappedToCorner
                }
            }
        toolWheelSnapper =
            ToolWheelSnapper(
                newWidth,
                newHeight,
                createCornerSnapZones(),
                createCornerOffsets()
            )
        dragHandler.toolWheelSnapper = toolWheelSnapper
        toolBar.showBrushOptions(corner == null)
        pinchZoomHandler.updateScale(positions.toolWheel.zoomLevel)
        val wheelPosition = corner?.let {
            toolWheelSnapper.snappedPosition(it)
        } ?: toolWheelIsEmbedded
        val position = Point(
            wheelPosition.x.bounded(0, newWidth),
            wheelPosition.y.bounded(0, newHeight)
        )
        toolControlsState.updateToolWheelPosition(toolWheelIsEmbedded.toPoint().bounded(freeFormBounds), closestCorner(toolWheelIsEmbedded))
        toolControlsState.setDefaultColorPalette(positions.colorPalette)
        toolControlsState.setCornered(corner != null)
        fireMinimizeControls(false)
        setToolWheelPosition(position.x, position.y, corner)
        updateToolWheelElevation()
        rotateToolWheel(corner)
        layersView.showContents(positions.layers.contentVisible)
        precisionView.showContents(positions.precision.contentVisible)
    }

    /**
     * outside is a quarter of the wheel size, e.g. 50 for 200 px, giving Rect(-50, headerBarBottom
     * - 50, -50, -50).
     */
    private fun createCornerSnapZones(): Rect {
        val outside = toolWheelSize / 4
        return Rect(-outside, headerBarBottom - outside, -outside, -outside)
    }

    private fun fireMinimizeControls(userActioned: Boolean) {
        canvasViewModel.controlsMinimized(toolControlsState.corner, userActioned)
    }

    /**
     * margin = half the selected-colour size + edge margin × (1 + scale progress). For example,
     * 40/2 + 16 + 0.5×16 = 44. The first two offsets also add headerBarBottom to y.
     */
    private fun createCornerOffsets(): ToolWheelSnapper.EdgeOffsets {
        // adjust for scale
        val progress = canvasViewModel.toolsScale.asProgress(ToolWheelView.ToolWheelScaleRange)
        val margin = (selectedColorSize / 2f + controlsEdgeMargin + (progress * controlsEdgeMargin)).roundToInt()
        return ToolWheelSnapper.EdgeOffsets(
            Point(margin, headerBarBottom + margin),
            Point(margin, headerBarBottom + margin),
            Point(margin, margin),
            Point(margin, margin)
        )
    }

    /**
     * The manager's minimum layers height is the full minimum content height when shown, and the
     * collapsed height when hidden.
     */
    private fun layersShown(show: Boolean) {
        val minimumContentHeight =
            if (show) {
                layersView.minimumContentHeight()
            } else {
                layersView.collapsedHeight()
            }
        uiLayoutManager.layersMinHeightChanged(minimumContentHeight)
    }

    /**
     * Reads the panel's current height, so it is called from a post after showContents has applied
     * the change.
     */
    private fun updatePrecisionContentHeight() {
        uiLayoutManager.precisionHeightChanged(precisionView.height)
        uiLayoutManager.precisionMoveFinished()
        updatePrecisionPosition(uiLayoutManager)
    }

    /**
     * The minimum height is capped at 200 px less than this view's height. A zero layers move then
     * makes the manager reapply the new heights before the rect is copied to the view.
     */
    private fun updateLayersContentHeight() {
        uiLayoutManager.layersContentHeightChanged(layersView.desiredHeight())
        uiLayoutManager.layersMinHeightChanged(min(height - 200, layersView.minimumContentHeight()))
        uiLayoutManager.layersMoved(0, 0)
        updateLayersPosition(uiLayoutManager)
    }

    /**
     * A zero precision move and finish re-resolve overlaps after its height changed. Layers and
     * tools are then re-placed from the result.
     */
    private fun adjustControlsForOverlapPrecision() {
        uiLayoutManager.precisionMoved(0, 0)
        uiLayoutManager.precisionMoveFinished()
        updatePrecisionPosition(uiLayoutManager)
        updateLayersPosition(uiLayoutManager)
        updateToolAfterLayers()
    }

    /**
     * Saved layout params are applied and the panels measured before their rects are handed to the
     * new UILayoutManager. Before shrinking by the wheel's visible radius, freeFormBounds spans
     * the controls margins plus the wheel edge margin. For example, width 1000, height 2000, edge
     * 16, wheel margin 8 and header 100 give (24,108,976,1992). Overlap resolution and final
     * placement run last, against the new manager.
     */
    private fun setupUILayoutManager(controlsPositions: LayoutData) {
        val layers = controlsPositions.layers
        layers.toLayoutParams(layersView.layoutParams as LayoutParams, height)
        layersView.requestLayout()
        canvasViewModel.layersPanelSideChanged(!layers.corner.isLeft())

        val precision = controlsPositions.precision
        precision.toLayoutParams(precisionView.layoutParams as LayoutParams, WRAP_CONTENT)
        precisionView.requestLayout()
        canvasViewModel.precisionPanelSideChanged(!precision.corner.isLeft())

        val toolBarPos = controlsPositions.toolBar
        toolBar.setSide(!toolBarPos.corner.isLeft())
        toolBarPos.toLayoutParams(toolBar.layoutParams as LayoutParams, WRAP_CONTENT)
        toolBar.requestLayout()
        cutoutRect.set(cutoutDecorator.getAsRect(0, -headerBarBottom))

        val toolWheelBounds = toolWheelPosition.toRectCentered(toolWheel.visibleRadius() * 2)
        val toolWheelEdgeMargin = resources.getDimensionPixelSize(R.dimen.tool_wheel_edge_margin)
        val toolWheelRect = ToolwheelRect(toolWheelBounds, toolWheelEdgeMargin)
        val toolBarRect = createToolBarRectForLayoutManager(toolBarPos)
        // On large screens the toolbar options height is the bar's height minus the cutout height;
        // otherwise the toolbar reports its own.
        val barOptions = if (isLargeScreen()) toolBarRect.height() - cutoutRect.height() else toolBar.optionsHeight()
        val toolbar =
            ToolbarRect(toolBarRect, barOptions, toolBarRect.height())
        val controlsMargins = Rect(controlsEdgeMargin, headerBarBottom, controlsEdgeMargin, controlsEdgeMargin)
        val newLayersRect = createLayersRectForLayoutManager(layers)
        val minimumContentHeight = layersView.minimumContentHeight()
        val layersRect = LayersRect(newLayersRect, minimumContentHeight)
        val newPrecisionRect = createPrecisionRectForLayoutManager(precision)
        val precisionRect = PrecisionRect(newPrecisionRect)
        // only a non-empty cutout is treated as an obstacle
        val obstacles = listOf(cutoutRect).filter { !it.isEmpty }
        uiLayoutManager = UILayoutManager(
            width, height, controlsMargins, layersRect, precisionRect, toolWheelRect, toolbar, controlsPositions.toolMode, obstacles
        )
        uiLayoutManager.initScreen(toolControlsState.corner != null)
        val left = controlsEdgeMargin + toolWheelEdgeMargin
        val top = headerBarBottom + toolWheelEdgeMargin
        val right = width - controlsEdgeMargin - toolWheelEdgeMargin
        val bottom = height - controlsEdgeMargin - toolWheelEdgeMargin
        freeFormBounds = Rect(left, top, right, bottom).shrink(toolWheel.visibleRadius()).makeValid()

        Timber.d("freeFormBounds $freeFormBounds (wh $width x $height)")
        updateLayersContentHeight()
        // Replaces any earlier callback, so width changes reach the current manager rather than
        // one from an earlier layout.
        layersView.widthChanged = { uiLayoutManager.layersWidthChanged(it.toInt()) }
        toolBar.setSide(!toolBarPos.corner.isLeft())
        canvasViewModel.layersPanelSideChanged(uiLayoutManager.isLayersSideRight())
        canvasViewModel.precisionPanelSideChanged(uiLayoutManager.isPrecisionSideRight())
        requestLayout()
        ensureControlsNotOverlapped()
        updateLayersPosition(uiLayoutManager)
        updatePrecisionPosition(uiLayoutManager)
        updateToolAfterLayers()
    }

    /**
     * Uses the view's current width, at least 100, and only the title bar's height, the same
     * title-only shape that saveControlsPositions stores.
     */
    private fun createLayersRectForLayoutManager(layersPosition: LayoutData.Layers): Rect {
        val titleHeightExclusive = resources.getDimensionPixelSize(R.dimen.layers_title_height)
        val rect = layersView.rect(minWidth = 100).apply {
            bottom = top + layersView.titleView.height
        }
        return layersPosition.toRect(rect.width(), titleHeightExclusive, Size(width, height)).asAndroidRect()
    }

    /**
     * Measuring with AT_MOST the full view size gives a usable measured size even before the panel
     * has been laid out.
     */
    private fun createPrecisionRectForLayoutManager(precisionPosition: LayoutData.Precision): Rect {
        precisionView.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        )
        return precisionPosition.toRect(
            precisionView.rect(minWidth = precisionView.measuredWidth).width(),
            precisionView.measuredHeight,
            Size(width, height)
        ).asAndroidRect()
    }

    /**
     * Same measuring approach as the precision rect, applied to the toolbar.
     */
    private fun createToolBarRectForLayoutManager(toolBarPosition: LayoutData.ToolBar): Rect {
        toolBar.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        )
        return toolBarPosition.toRect(
            toolBar.rect(minWidth = toolBar.measuredWidth).width(),
            toolBar.measuredHeight,
            Size(width, height)
        ).asAndroidRect()
    }

    /**
     * Must run before any touch, scale or wheel positioning, since it initialises the lateinit
     * touch listener and gesture detector those paths use.
     */
    fun setTouchHandler(toolWheelTouchListener: ToolWheelTouchListener) {
        this.toolWheelTouchListener = toolWheelTouchListener
        this.gestureDetector = TouchUpGestureDetector(context, toolWheelTouchListener, null)
    }

    /**
     * Converts the manager's rect back into corner and margins for the layout params. The bar
     * counts as right-sided when its centre is past half the width. Position is reported to the
     * view model only in toolbar mode. When ended is true the relayout is posted instead of
     * requested at once.
     */
    private fun updateToolBarPosition(uiLayoutManager: UILayoutManager, ended: Boolean = false) {
        val rect = uiLayoutManager.toolbarRect()
        val controlScreenPosition = ControlScreenPosition(rect, width, height)
        val corner = controlScreenPosition.corner()
        val toolBarPosition = LayoutData.ToolBar(controlScreenPosition.margins().abs(), corner)
        val lp = (toolBar.layoutParams as LayoutParams)
        toolBarPosition.toLayoutParams(lp, rect.height())
        toolBar.setSide(rect.centerX() > width / 2, true)
        toolControlsState.updateToolBarPosition(corner)
        if (toolControlsState.toolMode == ToolMode.ToolBar) {
            canvasViewModel.toolsPositionChanged(rect, Size(width, height))
        }
        if (ended) {
            handler.post { requestLayout() }
        } else {
            requestLayout()
        }
    }

    // Reports the tool wheel position and returns the screen quadrant it lies in
    private fun findToolWheelNearestCorner(toolWheelPosition: Point): Corner {
        // Before the first size pass, width is 0, so TopLeft is returned without reporting. A
        // centre exactly on a midline counts as right or bottom. For example, with 1000x2000 a
        // point at (600,900) is TopRight.
        if (width > 0) {
            if (toolControlsState.toolMode == ToolMode.ToolWheel) {
                canvasViewModel.toolsPositionChanged(
                    toolWheelPosition.toRectCentered(toolWheelSize),
                    Size(width, height)
                )
            }
            return if (toolWheelPosition.x < width / 2) {
                if (toolWheelPosition.y < height / 2) {
                    Corner.TopLeft
                } else {
                    Corner.BottomLeft
                }
            } else {
                if (toolWheelPosition.y < height / 2) {
                    Corner.TopRight
                } else {
                    Corner.BottomRight
                }
            }
        }
        return Corner.TopLeft
    }

    /**
     * Skipped until the view has a width.
     */
    private fun updateLayersHandSide() {
        if (width > 0) {
            canvasViewModel.layersPanelSideChanged(uiLayoutManager.isLayersSideRight())
        }
    }

    /**
     * Skipped until the view has a width.
     */
    private fun updatePrecisionHandSide() {
        if (width > 0) {
            canvasViewModel.precisionPanelSideChanged(uiLayoutManager.isPrecisionSideRight())
        }
    }

    /**
     * Acts only when the wheel is cornered. Opening a brush option saves the centre and moves the
     * wheel 30 dp × its scale vertically, down for top corners and up for bottom ones, e.g. 30 dp
     * at density 3 × scale 1.2 = 108 px. Further options while saved do not move it again, and
     * None moves it back to the saved y.
     */
    fun adjustToolWheelPositionIfRequired(brushOption: BrushOption) {
        toolControlsState.corner?.let { corner ->
            if (brushOption == BrushOption.None) {
                savedToolWheelPosition?.let { position ->
                    animateToolWheelPositionTo(position.y, corner)
                }
                savedToolWheelPosition = null
            } else if (savedToolWheelPosition == null) {
                savedToolWheelPosition = Point(toolWheelPosition)
                val offset = (30.dpToPx() * toolWheel.scaleX).roundToInt()
                val to = toolWheelPosition.y + when (corner) {
                    Corner.TopRight,
                    Corner.TopLeft -> offset
                    else -> -offset
                }
                animateToolWheelPositionTo(to, corner)
            }
        }
    }

    /**
     * Goes through toolWheelMoved with animation, so the layers and precision panels follow the
     * wheel's move.
     */
    private fun animateToolWheelPositionTo(to: Int, corner: Corner) {
        toolWheelMoved(toolWheelPosition.x, to, corner, true)
    }

    /**
     * The picker menu sits bottom-centre above a margin. The drag handle is centred, and the
     * colour picker fills the view. The allowed-view predicates are set here, so disabled controls
     * still let the picker menu and brush properties button receive touches.
     */
    fun addSelectionMenus(pickerMenu: PickerMenuView, colorPickerView: ColorPickerView, dragDropHandle: View) {
        val lp = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            setMargins(0, 0, 0, resources.getDimensionPixelSize(R.dimen.selection_menu_margin))
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        addView(pickerMenu, lp)
        val dragDropHandleLp =
            LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        addView(dragDropHandle, dragDropHandleLp)
        addView(colorPickerView, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        allowedViews = listOf<(Int, Int) -> Boolean>(
            { x, y -> pickerMenu.contains(x, y) },
            { x, y -> colorPickerView.brushPropertiesButtonHit(x, y) }
        )
    }

    /**
     * One-way switch; nothing in this class clears it.
     */
    fun shutdown() {
        isShutdown = true
    }

    /**
     * Does nothing until a tool mode is set. It then simulates a zero-length drag and its end in
     * the new mode, so the usual settle logic runs, including the delayed save.
     */
    fun updateToolMode(toolMode: ToolMode) {
        if (toolModeIsInitialised()) {
            toolControlsState.setToolMode(toolMode)
            uiLayoutManager.toolModeChanged(toolMode)
            animateTransition()
            when (toolMode) {
                ToolMode.ToolWheel -> {
                    toolWheelMoved(toolWheelPosition.x, toolWheelPosition.y, toolControlsState.corner, false)
                    toolWheelMoveEnded(true, false)
                }

                ToolMode.ToolBar -> {
                    toolBarMoved(0, 0, false)
                    toolBarMoveEnded(true, false)
                }
            }
        }
    }

    private fun toolModeIsInitialised(): Boolean {
        return toolControlsState.toolMode != null
    }

    /**
     * Uses gestureDetector, so it must come after setTouchHandler.
     */
    fun enableControls(enable: Boolean) {
        controlDisabled = !enable
        gestureDetector.enabled = enable
    }

    fun toggleLayersContent() {
        showLayersContents(!layersView.contentsShown())
    }

    fun togglePrecisionContent() {
        showPrecisionContents(!precisionView.contentsShown())
    }

    /**
     * The layout manager updates are posted, so heights are read on a later message after
     * showContents. They then settle like a finished drag, which saves only if the manager reports
     * a change.
     */
    fun showLayersContents(show: Boolean) {
        if (layersView.contentsShown() != show) {
            layersView.showContents(show)
            handler?.post {
                layersShown(show)
                updateLayersContentHeight()
                layersMoveEnded(false)
            }
        }
    }

    /**
     * Posted like the layers case, but here the save is unconditional.
     */
    fun showPrecisionContents(show: Boolean) {
        if (precisionView.contentsShown() != show) {
            precisionView.showContents(show)
            handler?.post {
                updatePrecisionContentHeight()
                adjustControlsForOverlapPrecision()
                saveControlsPositions()
            }
        }
    }

    /**
     * Tool positions are applied before the manager is rebuilt, so the new manager starts from the
     * flipped wheel centre. The save is posted so it reads the resulting layout.
     */
    fun flipControlsSides(isLeftHanded: Boolean) {
        val newPositions = canvasViewModel.flipControlsPositions(isLeftHanded)
        updateToolPositions(width, height, newPositions)
        setupUILayoutManager(newPositions)
        post { saveControlsPositions() }
    }

    /**
     * Besides hiding panels in the manager, the flags are written into the layers and precision
     * data by saveControlsPositions.
     */
    fun setPanelVisibility(layersVisible: Boolean, precisionVisible: Boolean) {
        this.layersVisible = layersVisible
        this.precisionVisible = precisionVisible
        uiLayoutManager.layersHidden(!layersVisible)
        uiLayoutManager.precisionHidden(!precisionVisible)
    }

    /**
     * Runs for each pinch step. The manager receives the wheel's new visible rect so the panels
     * around it can be re-placed.
     */
    override fun onScaled(scale: Float): Boolean {
        updateScaling(scale)
        uiLayoutManager.toolwheelScaled(toolWheel.visibleRect())
        updateLayersPosition(uiLayoutManager)
        updatePrecisionPosition(uiLayoutManager)
        requestLayout()
        return true
    }

    /**
     * Snap offsets depend on scale, through createCornerOffsets reading toolsScale, so they are
     * refreshed once the pinch ends, then positions are saved with the new zoom level.
     */
    override fun onScaleEnded(scale: Float) {
        toolWheelSnapper.updateEdgeOffsets(createCornerOffsets())
        saveControlsPositions()
    }
}
