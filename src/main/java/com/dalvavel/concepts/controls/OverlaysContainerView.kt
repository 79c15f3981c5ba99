/*
 * Hosts overlay panels supplied by a subclass as moveable, fixed or anchored groups, and positions
 * them in each layout pass from an OverlaysLayoutManager. A touch-down picks the highest overlay
 * under the finger and publishes it as focused. The container takes over the gesture only when a
 * visible moveable overlay's top bar or bottom corner is hit. DragGestureDetector then drives
 * onDragStarted, onDrag and onDragEnded, which send move or resize deltas to the manager and
 * request layout. The manager must be set first: the drag and resize paths dereference it with !!.
 */
package com.dalvavel.concepts.controls

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.common.model.Rect
import com.dalvavel.concepts.common.model.Size
import com.dalvavel.concepts.dialog.AppOverlayView
import com.dalvavel.concepts.dialog.InAppBrowserOverlay
import com.dalvavel.concepts.extensions.dpToPxFloat
import com.dalvavel.concepts.extensions.isLargeScreenWidth
import com.dalvavel.concepts.extensions.pxToDp
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView
import com.dalvavel.concepts.view.extensions.changed
import com.dalvavel.concepts.view.extensions.contains
import com.dalvavel.concepts.view.extensions.visible

import kotlin.math.roundToInt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

import timber.log.Timber

/**
 * Subclasses supply the overlay views and the two-way mapping between a View and its Overlay; all
 * layout, focus, drag and elevation logic here is built on those members.
 */
abstract class OverlaysContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DragGestureDetector.OnOverlayDragListener {

    /**
     * These are called afresh on every touch, layout and elevation pass. Only entries whose parent
     * is this container get layout params.
     */
    abstract fun moveableOverlays(): List<MoveableOverlay>
    abstract fun fixedOverlays(): List<ViewGroup>
    abstract fun anchoredOverlays(): List<FrameLayout>

    abstract val appOverlay: AppOverlayView
    abstract val acceptShareOverlay: AcceptShareOverlayView
    abstract val inAppBrowser: InAppBrowserOverlay

    /**
     * A null result is not tolerated everywhere. It throws for a floating moveable overlay, for a
     * fixed overlay on a large screen, and for any visible overlay when elevations are updated.
     */
    abstract fun getOverlay(view: View): Overlay?
    abstract fun getView(overlay: Overlay): View?

    abstract fun shutdown()

    /**
     * Bounds for overlay elevation: the first overlay in the visibility order gets the top value,
     * and overlays not in that order get the bottom value.
     */
    private val elevationRange = 1.dpToPxFloat()..5.dpToPxFloat()
    internal var overlaysLayoutManager: OverlaysLayoutManager? = null
    internal fun updateContainerSize() {
        // Skipped while either side is zero, as before the first measure, so the manager never
        // gets an empty container.
        if (width != 0 && height != 0) overlaysLayoutManager?.setContainerSize(width, height)
    }

    fun setOverlaysLayoutManager(overlaysLayoutManager: OverlaysLayoutManager?) {
        this.overlaysLayoutManager = overlaysLayoutManager
    }

    /**
     * overlay is set while a drag or resize is active, and point is the latest drag position. When
     * the drag ends, overlay is cleared but point is kept.
     */
    data class DragState(val overlay: Overlay?, val point: Point?)

    private val dragGesture = DragGestureDetector(context, this)
    /**
     * At most one of these is set per gesture. onDrag checks the drag position first, so a gesture
     * is either a move or a resize.
     */
    private var lastDragPosition: Point? = null
    private var lastResizePosition: Pair<Point, LayoutData.Corner>? = null

    private val _inAppBrowserPosition = MutableStateFlow<FloatingPosition?>(null)
    /**
     * filterNotNull hides the initial null, so collectors see positions only after an in-app
     * browser drag has ended.
     */
    val inAppBrowserPositionUpdate: Flow<FloatingPosition> = _inAppBrowserPosition.filterNotNull()

    private val _focusedOverlay = MutableStateFlow<Overlay?>(null)
    /**
     * Because a StateFlow drops equal values, tapping the same overlay again emits nothing until
     * consumeFocusedEvent resets it to null.
     */
    val focusedOverlayUpdate: Flow<Overlay> = _focusedOverlay.filterNotNull()

    private val _dragState = MutableStateFlow<DragState?>(null)
    val dragStateUpdate: StateFlow<DragState?> = _dragState.asStateFlow()

    private val headerBarHeight =
        resources.getDimensionPixelSize(R.dimen.header_bar_height)
    private val headerBarMargin =
        resources.getDimensionPixelSize(R.dimen.header_bar_margin)
    private val overlayWidth =
        resources.getDimensionPixelSize(R.dimen.overlay_width)
    /**
     * Reads the same dimension as headerBarMargin; used for spacing of fixed overlays on large
     * screens.
     */
    private val margin =
        resources.getDimensionPixelSize(R.dimen.header_bar_margin)


    private fun childVisible(): Boolean =
        moveableOverlays().any { it.visibility == View.VISIBLE }

    /**
     * Ordered moveable, fixed, then anchored. The sort by elevation is stable, so on equal
     * elevation the earlier group wins.
     */
    private fun allOverlays(): List<ViewGroup> =
        listOfNotNull(moveableOverlays(), fixedOverlays(), anchoredOverlays()).flatten()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only touch-down is examined here. Returning true makes later events of the gesture go to
        // onTouchEvent instead of the child.
        return if (ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.x.roundToInt()
            val y = ev.y.roundToInt()
            // The highest-elevation overlay containing the rounded point is chosen. For example,
            // at (120.6, 40.2) the point is (121, 40); if overlays at 5dp and 3dp both contain it,
            // the 5dp one wins.
            val targetOverlay = allOverlays()
                .filter { it.contains(x, y) }
                .sortedByDescending { it.elevation }
                .map { getOverlay(it) }
                .firstOrNull()
            targetOverlay?.let {
                // Focus is published even when the touch is not intercepted, so a tap inside any
                // overlay brings it forward.
                _focusedOverlay.value = it
            }
            // Interception requires the target to be moveable and the touch to hit the top bar or
            // a bottom corner of some visible moveable overlay.
            val topBarIntercept = targetOverlay != null
                    && childVisible()
                    && targetOverlay.isMoveable && moveableOverlayWindowControlTouched(ev)
            topBarIntercept
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    private fun moveableOverlayWindowControlTouched(ev: MotionEvent): Boolean =
        moveableOverlays().any { overlay ->
            overlay.visibility == VISIBLE
                    && (overlay.topBarContains(ev.x.roundToInt(), ev.y.roundToInt())
                    || overlay.bottomCornerContains(ev.x.roundToInt(), ev.y.roundToInt()) != null)
        }

    /**
     * Returns false when no moveable overlay is visible, so the gesture is not consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean =
        childVisible() && dragGesture.onTouch(this, event)


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        overlaysLayoutManager?.setContainerSize(w, h)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    private fun overlayMoved(dx: Int, dy: Int) {
        // Only moves when an active drag holds an overlay. The manager reports whether the rect
        // really changed, which avoids needless layout passes.
        val moved =
            _dragState.value?.takeIf { it.overlay != null }?.let { drag ->
                overlaysLayoutManager!!.floatingOverlayMoved(drag.overlay!!, dx, dy)
            } ?: false

        if (moved) {
            requestLayout()
        }
    }

    private fun overlayResized(overlay: Overlay, dx: Int, dy: Int, corner: LayoutData.Corner) {
        // The flag is true for the bottom-right corner; the bottom-left corner passes false.
        val resized = overlaysLayoutManager!!.floatingOverlayResizedBy(
            overlay,
            dx,
            dy,
            corner == LayoutData.Corner.BottomRight
        )
        if (resized) {
            requestLayout()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        Timber.d("onLayout $changed")
        // Child params are adjusted before super.onLayout so FrameLayout places the children with
        // the updated margins.
        layoutOverlays(changed, right - left, bottom - top)
        super.onLayout(changed, left, top, right, bottom)
    }

    private fun layoutOverlays(changed: Boolean, containerWidth: Int, containerHeight: Int) {
        overlaysLayoutManager?.let { manager ->
            manager.setContainerSize(containerWidth, containerHeight)
            moveableOverlays().filter { it.parent == this }.forEach { view: MoveableOverlay ->
                val modal = manager.showOverlaysModal(view.overlay)
                view.setModal(modal)
                var paramsMutated = false
                val params = if (modal) {
                    fullscreenLayoutParams(containerWidth)
                } else {
                    val overlay = getOverlay(view)
                    // Example: a rect from (40, 200) to (440, 800) that is not fixed-height gives
                    // width 400, height WRAP_CONTENT, and margins (40, 200, 0, edge bottom
                    // margin).
                    val (rect, fixedHeight) = manager.floatingRectDef(overlay!!)
                    val width = rect.width()
                    val height = if (fixedHeight) rect.height() else WRAP_CONTENT
                    view.layoutParams.let { it as LayoutParams }.also { existingParams ->
                        Timber.d("layoutOverlays: $overlay $rect, $fixedHeight, $width x $height")
                        if (existingParams.leftMargin != rect.left ||
                            existingParams.topMargin != rect.top ||
                            existingParams.width != width ||
                            existingParams.height != height
                        ) {
                            // The existing params object is changed in place, so it is the same
                            // object as params below. This flag forces it to be reassigned and
                            // relaid out.
                            paramsMutated = true
                            existingParams.apply {
                                this.width = width
                                this.height = height
                                setMargins(
                                    rect.left,
                                    rect.top,
                                    0,
                                    if (fixedHeight) 0 else manager.edgeMargins.bottom
                                )
                            }
                        }
                    }
                }
                val currentParams = view.layoutParams as LayoutParams?
                if (currentParams == null || paramsMutated || currentParams.changed(params)) {
                    view.layoutParams = params
                    // Posted so the child is measured with the new params in a later pass, not in
                    // the middle of this one.
                    post { view.requestLayout() }
                }
            }
            fixedOverlays().filter { it.parent == this }.forEach { view: ViewGroup ->
                if (!containerWidth.pxToDp().isLargeScreenWidth()) {
                    setFullscreen(view, containerWidth)
                    if (changed) {
                        post {
                            view.requestLayout()
                        }
                    }
                } else {
                    setLargeScreenFixedLayoutParams(
                        view,
                        checkNotNull(getOverlay(view)) {
                            "No matching Overlay for View ${resources.getResourceName(view.id)}"
                        }.isCentered
                    )
                }
            }

            anchoredOverlays().filter { it.parent == this }.forEach { overlay: FrameLayout ->
                val modal = !containerWidth.pxToDp().isLargeScreenWidth()
                if (modal) {
                    setFullscreen(overlay, containerWidth)
                }
                if (changed) {
                    post {
                        overlay.requestLayout()
                    }
                }
            }
        }
    }

    private fun setFullscreen(v: ViewGroup, containerWidth: Int) {
        v.layoutParams = fullscreenLayoutParams(containerWidth)
    }


    private fun fullscreenLayoutParams(containerWidth: Int) = LayoutParams(
        containerWidth,
        MATCH_PARENT
    ).apply {
        topMargin = headerBarHeight
    }

    private fun setLargeScreenFixedLayoutParams(view: ViewGroup?, centered: Boolean) {
        view?.let {
            val params = LayoutParams(
                overlayWidth,
                WRAP_CONTENT,
            ).apply {
                // Example: with headerBarHeight 56 and margin 8, the top margin is 72 with a
                // status bar and 8 without.
                topMargin = if (noStatusBar) {
                    margin
                } else {
                    headerBarHeight + margin * 2
                }
                // Centered overlays get only a bottom margin. Others are pinned top-end, inset
                // from the right and bottom.
                gravity = if (centered) {
                    Gravity.CENTER
                } else {
                    Gravity.END or Gravity.TOP
                }
                if (centered) {
                    bottomMargin = margin
                } else {
                    rightMargin = margin
                    bottomMargin = margin
                }
            }
            val currentParams = view.layoutParams as LayoutParams?
            if (currentParams == null || currentParams.changed(params)) {
                view.layoutParams = params
                post {
                    view.requestLayout()
                }
            }
        }
    }

    override fun onDragStarted(x: Int, y: Int): Overlay? {
        // The highest visible moveable overlay whose top bar or bottom corner contains the point
        // is chosen. If both contain it, the top bar wins and the gesture becomes a move.
        val targetOverlay = moveableOverlays()
            .filter { it.visibility == VISIBLE }
            .sortedByDescending { it.elevation }
            .firstOrNull {
                it.topBarContains(x, y) || it.bottomCornerContains(x, y) != null
            }
        val isDrag = targetOverlay?.topBarContains(x, y) ?: false
        val corner = targetOverlay?.bottomCornerContains(x, y)
        val isResize = corner != null
        val result = if (isDrag || isResize) {
            getOverlay(targetOverlay!!)
        } else {
            null
        }
        if (isDrag) {
            lastDragPosition = Point(x, y)
        } else if (isResize) {
            lastResizePosition = Pair(Point(x, y), corner!!)
        }
        if (result != null) {
            // point stays null until the first onDrag.
            _dragState.value = DragState(result, null)
        }
        return result
    }

    override fun onDrag(x: Int, y: Int) {
        lastDragPosition?.let { lastPosition ->
            _dragState.value = _dragState.value?.copy(point = Point(x, y))
            val dx = x - lastPosition.x
            val dy = y - lastPosition.y
            overlayMoved(dx, dy)
            lastPosition.set(x, y)
        } ?: lastResizePosition?.let { lastPosition ->
            val (dx, dy) = if (lastPosition.second == LayoutData.Corner.BottomLeft) {
                Pair(lastPosition.first.x - x, y - lastPosition.first.y)
            } else {
                Pair(
                    x - lastPosition.first.x,
                    y - lastPosition.first.y
                )
            }
            // A resize needs the drag state set by onDragStarted.
            val overlay = checkNotNull(_dragState.value).overlay!!
            overlayResized(overlay, dx, dy, lastPosition.second)
            lastResizePosition = Pair(Point(x, y), lastPosition.second)
        }
    }

    override fun onDragEnded() {
        val draggedOverlay = _dragState.value?.overlay
        // Clearing overlay while keeping point signals that the drag has ended.
        _dragState.value = _dragState.value?.takeIf { it.overlay != null }?.copy(overlay = null)
        lastResizePosition = null
        lastDragPosition = null
        if (draggedOverlay != null) {
            val rect = overlaysLayoutManager!!.floatingRect(draggedOverlay)
            // The final rect becomes a FloatingPosition relative to the container size, with the
            // top inset by the header bar plus its margin.
            val position =
                rect.toFloating(
                    Size(width, height),
                    Rect(top = headerBarHeight + headerBarMargin)
                )
            // Only Objects and InAppBrowser positions are passed on; other overlays keep their
            // rect in the manager only.
            when (draggedOverlay) {
                Overlay.Objects -> updateOverlayPosition(draggedOverlay, position)
                Overlay.InAppBrowser -> _inAppBrowserPosition.value = position
                else -> Unit
            }
        }
    }

    /**
     * The default does nothing; subclasses may store the Objects overlay position.
     */
    open fun updateOverlayPosition(overlay: Overlay, position: FloatingPosition) {}

    open fun updateVisibility(visibilityOrder: List<Overlay>) {
        Timber.d("updateVisibility: $visibilityOrder")
        // Every Overlay entry is shown only if it is in the list. Entries with no view are
        // skipped.
        Overlay.entries.forEach { overlay ->
            val visible = visibilityOrder.contains(overlay)
            getView(overlay)?.visible(visible)
        }
        updateElevations(visibilityOrder)
        requestLayout()
    }

    private fun updateElevations(visibilityOrdering: List<Overlay>) {
        allOverlays()
            .filter { it.visibility == VISIBLE }
            .forEach { v ->
                val overlay =
                    getOverlay(v) ?: throw IllegalStateException("Should always be an overlay for view ${v.javaClass.simpleName}")
                val index = visibilityOrdering.indexOf(overlay)
                // Elevation steps down from the top of the range by the range divided by
                // childCount. Example with range 1..5 and 4 children: index 0 gives 5, index 1
                // gives 4, and an overlay not in the list gives 1.
                v.elevation = if (index == -1) {
                    elevationRange.start
                } else {
                    elevationRange.endInclusive -
                        index * (elevationRange.endInclusive - elevationRange.start) / childCount
                }
            }
    }

    fun consumeFocusedEvent(overlay: Overlay) {
        // Clears only if focus has not moved on, so a newer focused overlay is not lost.
        if (_focusedOverlay.value == overlay) {
            _focusedOverlay.update { null }
        }
    }

    /**
     * Read only for the top margin of large-screen fixed overlays.
     */
    private var noStatusBar = false

    fun setNoStatusBar(noStatusBar: Boolean) {
        // Requests layout only when the value actually changes.
        if (this.noStatusBar != noStatusBar) {
            this.noStatusBar = noStatusBar
            requestLayout()
        }
    }
}
