/*
 * Builds a vertical side panel holding a title control, a layer list, a sorting button and a
 * new-layer button, and forwards user actions on them to a Listener. Touches that land in the
 * strip of row visibility buttons are taken over in onInterceptTouchEvent and fed to a gesture
 * detector, which turns a tap into a visibility toggle and a vertical drag into scrubbing across
 * rows. Hosts query the view for its desired and minimum heights, for popup anchor points and,
 * during drags, for drop targets under the finger. setSide must run before touches, backgrounds or
 * popup positions are handled, because the scrub ranges are lateinit and several paths read side
 * with !!.
 */
package com.dalvavel.concepts.layers.view

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.common.view.ControlTitle
import com.dalvavel.concepts.common.view.NoChangeItemAnimator
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.LayeringMode
import com.dalvavel.concepts.extensions.within
import com.dalvavel.concepts.extensions.isLargeScreen
import com.dalvavel.concepts.layers.DropTargeter
import com.dalvavel.concepts.layers.LayerOptionsListener
import com.dalvavel.concepts.layers.LayerViewHolder
import com.dalvavel.concepts.layers.LayersAdapter
import com.dalvavel.concepts.layers.R
import com.dalvavel.concepts.layers.databinding.LayersViewContentBinding
import com.dalvavel.concepts.layers.drawable.LayerListBackground
import com.dalvavel.concepts.layers.touch.LayerDragger
import com.dalvavel.concepts.view.extensions.linearLayoutParamsGravity
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.view.extensions.isDown
import com.dalvavel.concepts.view.extensions.contains
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.ClosedRange

class LayersView(context: Context) : LinearLayoutCompat(context), ControlTitle.Listener, DropTargeter {
    private val binding = LayersViewContentBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Pixel sizes read once from resources; the first two offset the options popup anchor, the
     * last two size the visibility-button strip in updateScrubRanges.
     */
    private val popupOffsetY = context.resources.getDimensionPixelSize(R.dimen.layer_popup_background_corner_radius)
    private val popupOverlap = context.resources.getDimensionPixelSize(R.dimen.layer_options_popup_overlap)
    private val visibilityButtonWidth = context.resources.getDimension(R.dimen.visibility_button_background)
    private val layerLockedIconWidth = context.resources.getDimension(R.dimen.layer_locked_icon)

    val list: RecyclerView = binding.layerList
    /**
     * The tooltip is cleared when the title is not tappable, so no hint shows for a disabled
     * title.
     */
    fun titleTappable(tappable: Boolean) {
        binding.layersTitle.isEnabled = tappable
        binding.layersTitle.tooltipText = if (tappable) context.getString(R.string.tap_to_show_layers) else null
    }
    val titleView: ControlTitle = binding.layersTitle
    val newLayer: NewLayerButton = binding.newLayerButton
    private lateinit var layerDragger: LayerDragger
    private var tintColors: TintColors = TintColors()
    private var showingTitles = true
    /**
     * Null until setSide is called; true places the list at Gravity.END, false or null at START.
     */
    var side: Boolean? = null
    /**
     * Converts drag positions from points to pixels, e.g. density 2.0 turns a point at x=100 into
     * pixel 200.
     */
    private val ptToPxScale = context.resources.displayMetrics.density

    private val layoutManager = LayersLinearLayoutManager(context)
    private val listBackground = LayerListBackground(context)
    /**
     * Bounds of the visibility-button strip in this view's coordinates, written only by
     * updateScrubRanges.
     */
    private lateinit var visibilityButtonRangeX: ClosedRange<Float>
    private lateinit var visibilityButtonRangeY: ClosedRange<Float>

    /**
     * Caps how many rows desiredHeight counts; large screens are effectively unlimited, e.g. 8
     * layers with a cap of 5 gives 5 rows.
     */
    private val maxListItemsHeight = if (isLargeScreen()) Int.MAX_VALUE else 5

    private var contentsVisible = false

    /**
     * Handles only events that onInterceptTouchEvent has taken from the strip.
     */
    private val visibilityDetector: TouchUpGestureDetector = TouchUpGestureDetector(context, object : TouchUpGestureDetector.TouchUpOnGestureListener() {
        private var scrubbing = false

        // Claims the gesture only while the list is shown and the touch starts inside the strip.
        override fun onDown(e: MotionEvent): Boolean {
            return contentsVisible && e.x.within(visibilityButtonRangeX) && e.y.within(visibilityButtonRangeY)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // e.y is in this view's coordinates, so list.top is subtracted to get list
            // coordinates; x is fixed at the list's centre because only the row matters. The row
            // view's tag holds its layer index.
            val view = list.findChildViewUnder(list.width / 2f, e.y - list.top)
            if (view != null) {
                listener?.layerVisibilityTapped((view.tag as Int))
                return true
            }
            return false
        }

        override fun onMultitouch(e: MotionEvent) {
        }

        override fun onUp(e: MotionEvent) {
            scrubbing = false
        }

        // The first scroll asks the listener to start scrubbing on the row under the finger; only
        // if it returns true do later scrolls report layerScrubbed for each row passed over, until
        // onUp resets the flag.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scrubbing) {
                val view = list.findChildViewUnder(list.width / 2f, e2.y - list.top)
                if (view != null) {
                    listener?.layerScrubbed((view.tag as Int))
                }
                return true
            } else {
                val view = list.findChildViewUnder(list.width / 2f, e2.y - list.top)
                scrubbing = if (view != null) {
                    listener?.startScrubLayer((view.tag as Int)) ?: false
                } else {
                    false
                }
                return scrubbing
            }
        }
    }, null)

    var listener: Listener? = null
    var layersInteraction: (() -> Unit)? = null
    var widthChanged: ((Int) -> Unit)? = null

    /**
     * Holds the largest list.top seen so far, so the height calculations never use a smaller
     * offset than an earlier call did.
     */
    private var listTop = 0

    init {
        id = R.id.layersView
        orientation = VERTICAL

        // Only children appearing are animated; removals and layout changes happen at once.
        val transition = LayoutTransition()
        transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING)
        transition.disableTransitionType(LayoutTransition.CHANGING)
        transition.disableTransitionType(LayoutTransition.DISAPPEARING)
        transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
        transition.enableTransitionType(LayoutTransition.APPEARING)
        layoutTransition = transition

        layoutManager.isItemPrefetchEnabled = false

        titleView.drawableResId = R.drawable.ic_menu_layers
        list.itemAnimator = NoChangeItemAnimator()
        list.layoutManager = layoutManager
        // Starts hidden, matching contentsVisible = false.
        list.visible(false)
        list.background = listBackground

        binding.sortingButton.setSortOrder(false)

        binding.newLayerButton.setOnClickListener { listener?.newLayer() }
        binding.sortingButton.setOnClickListener { listener?.sortingChanged() }

        titleView.listener = this
    }

    fun setLayerDragger(layerDragger: LayerDragger) {
        this.layerDragger = layerDragger
        // layerDragger is passed as the ItemTouchHelper callback, so it drives drag handling on
        // the list rows.
        ItemTouchHelper(layerDragger).attachToRecyclerView(list)
    }

    /**
     * Every down reports layersInteraction, even when the event goes on to the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.isDown()) {
            layersInteraction?.invoke()
        }
        // Returning true for any event in the strip, including the down, routes the whole gesture
        // to onTouchEvent instead of the rows.
        if (ev.x.within(visibilityButtonRangeX) && ev.y.within(visibilityButtonRangeY)) {
            return true // hijack all events so we can scrub
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector gets first say; unclaimed events fall back to normal view handling.
        return visibilityDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    fun setSide(side: Boolean) {
        this.side = side
        listBackground.side = side
        binding.layersTitle.linearLayoutParamsGravity(side)
        binding.newLayerButton.linearLayoutParamsGravity(side)
        updateChildBackgrounds(side)
        val lp = list.layoutParams as LayoutParams
        lp.gravity = if (this.side!!) Gravity.END else Gravity.START
        updateScrubRanges()
    }

    private fun updateChildBackgrounds(side: Boolean) {
        titleView.update(side, tintColors)
        binding.sortingButton.setSide(this.side!!, tintColors)
        binding.newLayerButton.update(this.side!!, tintColors)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateScrubRanges()
        widthChanged?.invoke(w)
    }

    fun setAutomaticLayering(mode: LayeringMode) {
        binding.sortingButton.setSortOrder(mode == LayeringMode.Automatic)
    }

    private fun updateScrubRanges() {
        when {
            side == true -> {
                // Example: width 300, button 40, lock icon 24 gives x 236..276 when side is true,
                // else 24..64; y runs from the list top to the bottom of this view.
                visibilityButtonRangeX = width - visibilityButtonWidth - layerLockedIconWidth..width - layerLockedIconWidth
            }
            else -> {
                visibilityButtonRangeX = layerLockedIconWidth..layerLockedIconWidth + visibilityButtonWidth
            }
        }
        visibilityButtonRangeY = list.top.toFloat()..height.toFloat()
    }

    fun showTitle(show: Boolean) {
        showingTitles = show
        titleView.setTitleText(R.string.layers_title, show)
        binding.sortingButton.setMinimized(!show)
    }

    fun showContents(show: Boolean) {
        contentsVisible = show
        // INVISIBLE rather than GONE keeps the children's layout space, so the view does not
        // reflow when contents toggle.
        val visibility = if (show) View.VISIBLE else View.INVISIBLE
        list.visibility = visibility
        binding.sortingButton.visibility = visibility
        binding.newLayerButton.visibility = visibility
    }

    fun contentsShown(): Boolean {
        return contentsVisible
    }

    /**
     * Returns true only if a scroll was requested. When nothing is laid out it returns false. The
     * upper bound is exclusive, so the last visible row counts as off screen.
     */
    fun scrollToLayerIndex(index: Int): Boolean {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        Timber.d("scrollToLayerIndex $index ($first - $last)")
        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
            if (first <= index && index < last) {
                // layer is on screen
                return false
            }

            // Pads by one row in the scroll direction, e.g. visible 3..7 with 4..6 complete: index
            // 9 targets 10, index 1 targets 0, index 7 targets 8.
            val targetIndex = when {
                index == 0 -> 0
                layoutManager.findLastCompletelyVisibleItemPosition() <= index -> index + 1
                layoutManager.findFirstCompletelyVisibleItemPosition() >= index -> index - 1
                else -> index
            }

            // layer is not visible, scroll to target index (up by one, or down by one)
            val target = minOf(targetIndex, list.adapter!!.itemCount - 1)
            layoutManager.scrollToPosition(target)
            return true
        }
        return false
    }

    /**
     * Gives the options popup anchor in the parent's coordinates, or null if the row is not laid
     * out; the frame is the details container when titles show, otherwise the preview frame.
     */
    fun positionOfLayerIndex(layerIndex: Int): Point? {
        val item = list.findViewHolderForLayoutPosition(layerIndex) as LayerViewHolder?
        if (item != null) {
            val layerView = item.layerView
            return if (layerView != null) {
                val frame = if (showingTitles) layerView.layerDetailsContainer else layerView.layerPreviewFrame
                // With side true the anchor sits at the frame's left edge plus the overlap,
                // otherwise at its right edge minus the overlap.
                val x = when (side) {
                    true -> this.left + list.left + frame!!.left + popupOverlap
                    else -> this.left + list.left + frame!!.right - popupOverlap
                }
                val y = this.top + list.top + layerView.top + popupOffsetY

                Point(x, y)
            } else {
                null
            }
        }
        return null
    }

    /**
     * Example: listTop 120, item height 60, 8 layers, cap 5 gives 120 + 300 = 420; an empty list
     * still reserves one row via max(1, ...).
     */
    fun desiredHeight(): Int {
        listTop = max(list.top, listTop)
        return when {
            contentsVisible -> listTop + resources.getDimensionPixelSize(R.dimen.layer_item_height) * max(1, min(list.adapter!!.itemCount, maxListItemsHeight))
            else -> collapsedHeight()
        }
    }

    /**
     * min(1, count) reserves no row for an empty list and one row otherwise; a missing adapter
     * counts as one row.
     */
    fun minimumContentHeight(): Int {
        return when {
            contentsVisible -> {
                listTop = max(list.top, listTop)
                listTop + (resources.getDimensionPixelSize(R.dimen.layer_item_height) * min(1, list.adapter?.itemCount ?: 1))
            }
            else -> collapsedHeight()
        }
    }

    /**
     * inwards is true when the swipe direction differs from side; while side is null every swipe
     * counts as inwards.
     */
    override fun swiped(left: Boolean) {
        listener?.layersTitleSwiped(left != side)
    }

    override fun tapped() {
        listener?.layersTitleTapped()
    }

    override fun longPressed() {
        listener?.layersTitleLongPressed()
    }

    fun setControlBackground(color: TintColors) {
        tintColors = color
        listBackground.setStripColor(color.borderColor)
        updateChildBackgrounds(side!!)
    }

    /**
     * Bottom of the title in this view's coordinates, i.e. the height when only the title shows.
     */
    fun collapsedHeight(): Int {
        return titleView.bottom
    }

    /**
     * Also carries the adapter and layer-options callbacks, so one object serves the list rows and
     * the panel.
     */
    interface Listener : LayersAdapter.Listener, LayerOptionsListener {
        fun layersTitleSwiped(inwards: Boolean)
        fun layersTitleTapped()
        fun layersTitleLongPressed()
        fun newLayer()
        fun layerVisibilityTapped(index: Int)
        fun layerScrubbed(index: Int)
        fun startScrubLayer(index: Int): Boolean
        fun sortingChanged()
    }

    /**
     * Reused across drag queries so each query allocates no Rect.
     */
    private val cachedRect = Rect()
    /**
     * The new-layer button is tested before the rows; nothing is a target while the view or its
     * contents are hidden.
     */
    override fun dropTargetAt(dragPosition: Vector): DropTargeter.DropTargetAtResult {
        val x = (dragPosition.x * ptToPxScale).toInt()
        val y = (dragPosition.y * ptToPxScale).toInt()
        if (this.visibility == View.VISIBLE && contentsVisible && this.contains(x, y)) {
            if (isDropTargetNewLayer(dragPosition)) {
                return DropTargeter.DropTargetAtResult.NewLayer
            }
            return findDropTargetIndexAndType(x, y)
        } else {
            return DropTargeter.DropTargetAtResult.None
        }
    }

    private fun findDropTargetIndexAndType(x: Int, y: Int): DropTargeter.DropTargetAtResult {
        // x and y are in the parent's coordinates, so this view's and the list's offsets are
        // subtracted to test against row views.
        val range = layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()
        val adjX = x - this.left - list.left
        val adjY = y - this.top - list.top

        // Takes the first visible row whose holder contains the point; -1 marks no hit.
        val lValue = range.firstOrNull {
            val holder = list.findViewHolderForLayoutPosition(it) as LayerViewHolder?
            holder != null && holder.contains(adjX, adjY)
        } ?: -1

        return when (lValue) {
            -1 -> DropTargeter.DropTargetAtResult.None
            else -> {
                val holder = list.findViewHolderForLayoutPosition(lValue) as LayerViewHolder?
                when {
                    // A grid row yields a GridLayer result; any other row yields ExistingLayer.
                    holder?.isGridLayer() == true -> DropTargeter.DropTargetAtResult.GridLayer(lValue)
                    else -> DropTargeter.DropTargetAtResult.ExistingLayer(lValue)
                }
            }
        }
    }

    private fun isDropTargetNewLayer(dragPosition: Vector): Boolean {
        if (contentsVisible) {
            // Builds the button's bounds in the parent's coordinates, the same space as the scaled
            // drag position.
            val startX = left + newLayer.left
            val startY = top + newLayer.top
            cachedRect.set(startX, startY, startX + newLayer.width, startY + newLayer.height)
            return cachedRect.contains((dragPosition.x * ptToPxScale).toInt(), (dragPosition.y * ptToPxScale).toInt())
        } else {
            return false
        }
    }

    /**
     * Ends running item animations at once instead of letting them finish.
     */
    fun stopItemAnimations() {
        list.itemAnimator?.endAnimations()
    }
}
