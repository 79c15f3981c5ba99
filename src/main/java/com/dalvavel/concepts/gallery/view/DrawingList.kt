/*
 * A RecyclerView for a gallery grid that turns a long press followed by movement into drag states
 * on a StateFlow, reports other finger lifts as one-off ListTapped events, and gives the screen
 * positions of heading buttons, titles and cells so popups can be placed. Each touch passes
 * through dispatchTouchEvent, which updates the drag state before the normal dispatch. Once
 * startLongPress has been called, onInterceptTouchEvent and onTouchEvent claim the gesture so
 * child views stop receiving it. The long-press flag, the drag flag and the down position are
 * reset together on finger up or cancel. Layout uses a GalleryLayoutManager whose span setup comes
 * from setSpanLookup and whose scroll-to-start and scroll-to-end callbacks scroll smoothly and
 * then focus an item.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.drawable.RoundRectColorDrawable
import com.dalvavel.concepts.extensions.distanceTo
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.headerBarBottom
import com.dalvavel.concepts.gallery.ProjectSpanSizeLookup
import com.dalvavel.concepts.gallery.R
import com.dalvavel.concepts.gallery.model.DragState
import com.dalvavel.concepts.gallery.model.GalleryElementPosition
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.view.GroupId
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.extensions.contains
import com.dalvavel.concepts.view.recycler.visibleRange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class DrawingList(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    sealed class Event {
        data object ListTapped : Event()
    }

    /**
     * Starts at None and is reset to None on each ACTION_DOWN, on cancel and by endLongPress.
     */
    private val _dragState = MutableStateFlow<DragState>(DragState.None)
    val dragStateFlow: StateFlow<DragState> = _dragState.asStateFlow()

    /**
     * Events stay pending until the collector hands them back through consumeEvent.
     */
    private val _events = MutableEventFlow<Event>()
    val events: Flow<Event> = _events.flow

    /**
     * While true, onDraw paints dropBackground from the folder heading down to the bottom of the
     * list.
     */
    private var drawingCurrentFolderDropTarget = false

    private val marginSmall = 5.dpToPx()
    private val margin = 10.dpToPx()

    /**
     * Set only by startLongPress and cleared only on finger up or cancel; while set, this view
     * takes over the touch stream.
     */
    private var longPressDetected = false
    private var dragStarted = false
    private var downPosition: Point? = null
    /**
     * After a long press, a finger that has moved 30dp from the down point is still treated as a
     * normal move; past 40dp the drag begins.
     */
    private val moveThreshold = 40.dpToPx()

    /**
     * Reused for every event to avoid allocation, so ACTION_DOWN copies it into downPosition
     * before later events overwrite it.
     */
    private val tempPoint = Point(0, 0)

    private val dropBackground =
        RoundRectColorDrawable(context, context.getColor(R.color.project_list_hover_highlight))

    /**
     * The span count of 3 holds only until setSpanLookup replaces it.
     */
    private val galleryLayoutManager: GalleryLayoutManager = GalleryLayoutManager(context, 3)

    init {
        this.isFocusable = false
        this.layoutManager = galleryLayoutManager
        this.setHasFixedSize(false)
        this.setWillNotDraw(false)
        // The top padding keeps the first row below the header bar, while the other padding values
        // stay as they are.
        this.setPadding(paddingLeft, resources.headerBarBottom(), paddingRight, paddingBottom)
        this.galleryLayoutManager.setItemPrefetchEnabled(false)
        this.itemAnimator = DefaultItemAnimator()

        // Once the smooth scroll settles, or after the fallback delay, the item at index 1 gets
        // focus.
        galleryLayoutManager.onScrollToStart = {
            smoothScrollToPosition(0)
            doActionOnScrollEnd { focusIndex(1) }
        }
        // Needs an adapter to be set; the last item is scrolled to and then focused.
        galleryLayoutManager.onScrollToEnd = {
            val index = adapter!!.itemCount - 1
            smoothScrollToPosition(index)

            doActionOnScrollEnd { focusIndex(index) }
        }
    }

    fun consumeEvent(event: Event) {
        _events.consumed(event)
    }

    internal fun setSpanLookup(projectSpanSizeLookup: ProjectSpanSizeLookup) {
        // The span count is set before the lookup, so the lookup works against the new total.
        galleryLayoutManager.setSpanCount(projectSpanSizeLookup.totalSpan)
        galleryLayoutManager.spanSizeLookup = projectSpanSizeLookup
    }

    override fun scrollTo(x: Int, y: Int) {
        // Scroll requests through scrollTo are ignored.
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        if (drawingCurrentFolderDropTarget) {
            val position = folderHeadingPosition()
            if (position != null) {
                val view = findViewHolderForAdapterPosition(position)?.itemView
                if (view != null) {
                    // With margin 10dp and marginSmall 5dp, the highlight spans from 15dp on the
                    // left to 10dp short of the right edge, and from 10dp below the heading's top
                    // to 10dp above the list's bottom.
                    dropBackground.setBounds(margin + marginSmall, view.top + margin, width - margin, height - margin)
                    dropBackground.draw(c)
                }
            }
        }
    }

    fun setDrawCurrentFolderDropTarget(draw: Boolean) {
        // Redraws only when the value actually changes.
        if (this.drawingCurrentFolderDropTarget != draw) {
            this.drawingCurrentFolderDropTarget = draw
            invalidate()
        }
    }

    fun startLongPress() {
        longPressDetected = true
    }

    /**
     * Only the published state is reset here; longPressDetected stays set until the finger lifts
     * or the gesture is cancelled.
     */
    fun endLongPress() {
        _dragState.value = DragState.None
    }

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        // Coordinates are truncated to whole pixels in this view's own space.
        tempPoint.set(e.x.toInt(), e.y.toInt())

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downPosition = Point(tempPoint)
                _dragState.value = DragState.None
            }
            MotionEvent.ACTION_MOVE -> {
                if (longPressDetected) {
                    // Relies on ACTION_DOWN having set downPosition. The first move past the
                    // threshold emits Begin without coordinates, and each later move emits Active
                    // with the current point. Moves below the threshold return early through the
                    // normal dispatch.
                    if (dragStarted || downPosition!!.distanceTo(tempPoint) > moveThreshold) {
                        if (dragStarted) {
                            _dragState.value = DragState.Active(tempPoint.x, tempPoint.y)
                        } else {
                            _dragState.value = DragState.Begin
                            dragStarted = true
                        }
                    } else {
                        // Not exceeding move threshold, so handle as regular move
                        return super.dispatchTouchEvent(e)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Ended is emitted only if the last state was Active; any other lift, including
                // one after a drag that only reached Begin, is reported as ListTapped.
                if (_dragState.value is DragState.Active) {
                    _dragState.value = DragState.Ended(tempPoint.x, tempPoint.y)
                } else {
                    _events.add(Event.ListTapped)
                }

                dragStarted = false
                longPressDetected = false
                downPosition = null
            }
            MotionEvent.ACTION_CANCEL -> {
                _dragState.value = DragState.None
                dragStarted = false
                longPressDetected = false
                downPosition = null
            }
        }

        // During a long press the event still goes through normal dispatch, but the overrides
        // below route it to this view rather than to its children.
        return super.dispatchTouchEvent(e)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Returning true takes the gesture from the child that had it, so that child receives
        // ACTION_CANCEL.
        return if (longPressDetected) {
            true
        } else {
            super.onInterceptTouchEvent(e)
        }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        return if (longPressDetected) {
            true
        } else {
            super.onTouchEvent(e)
        }
    }

    /**
     * Runs the action once, either when scrolling becomes idle or after a 500ms fallback. Any
     * scroll state change cancels the pending fallback, so once scrolling has begun only the idle
     * state triggers the action. Whichever path runs first removes the listener or the callback,
     * which stops the action from running twice.
     */
    private fun doActionOnScrollEnd(action: () -> Unit) {
        val handler = Handler(Looper.getMainLooper())

        val listener = object : OnScrollListener() {
            private var prevState = Int.MAX_VALUE
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                handler.removeCallbacksAndMessages(null)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    removeOnScrollListener(this)
                    action()
                }
                prevState = newState
            }
        }

        this.addOnScrollListener(listener)

        handler.postDelayed(
            {
                action()
                removeOnScrollListener(listener)
            },
            500L
        )
    }

    /**
     * Only the y value is shifted by this view's top, which puts it in parent coordinates. The
     * last value is the title's top inside the cell. It returns null if the cell is not laid out,
     * and the title view must exist.
     */
    fun cellPopupPosition(index: Int): GalleryElementPosition? {
        val view = galleryLayoutManager.findViewByPosition(index)

        return if (view != null) {
            GalleryElementPosition(
                view.left,
                view.top + this.top,
                view.width,
                view.findViewById<View>(com.dalvavel.concepts.R.id.titleTextView)!!.top)
        } else {
            null
        }
    }

    /**
     * Looks up positions 0 until childCount for the first view with the folderHeading id and
     * returns the sort button's window coordinates.
     */
    fun sortingPopupPosition(): Point? {
        val view = (0 until galleryLayoutManager.childCount)
            .mapNotNull { galleryLayoutManager.findViewByPosition(it) }
            .firstOrNull { it.id == R.id.folderHeading }

        return if (view != null) {
            val location = intArrayOf(0, 0)
            view.findViewById<View>(com.dalvavel.concepts.R.id.sortButton)!!.getLocationInWindow(location)
            Point(location[0], location[1])
        } else {
            null
        }
    }

    fun groupingPopupPosition(): Point? {
        val view = (0 until galleryLayoutManager.childCount)
            .mapNotNull { galleryLayoutManager.findViewByPosition(it) }
            .firstOrNull { it.id == R.id.folderHeading }

        return if (view != null) {
            val location = intArrayOf(0, 0)
            view.findViewById<View>(com.dalvavel.concepts.R.id.groupButton)!!.getLocationInWindow(location)
            Point(location[0], location[1])
        } else {
            null
        }
    }

    /**
     * Returns the project name's window location together with its size, or null if no folder
     * heading is found.
     */
    fun headingPopupPosition(): GalleryElementPosition? {
        val view = (0 until galleryLayoutManager.childCount)
            .mapNotNull { galleryLayoutManager.findViewByPosition(it) }
            .firstOrNull { it.id == R.id.folderHeading }

        return if (view != null) {
            val location = intArrayOf(0, 0)
            val title = view.findViewById<View>(com.dalvavel.concepts.R.id.projectNameTextView)!!
            title.getLocationInWindow(location)
            GalleryElementPosition(location[0], location[1], title.width, title.height)
        } else {
            null
        }
    }

    /**
     * Unlike the heading lookups, this scans attached children directly and matches by the tag
     * being equal to GroupId.FolderId of the given id.
     */
    fun groupedFolderPopupPosition(folderId: GalleryId): GalleryElementPosition? {
        val view = (0 until galleryLayoutManager.childCount)
            .mapNotNull { galleryLayoutManager.getChildAt(it) }
            .firstOrNull { it is FolderGroupingHeading && it.tag == GroupId.FolderId(folderId) }

        return if (view != null) {
            val location = intArrayOf(0, 0)
            val title = (view as FolderGroupingHeading).titleContainer
            title.getLocationInWindow(location)
            GalleryElementPosition(location[0], location[1], title.width, title.height)
        } else {
            null
        }
    }

    /**
     * Checks the visible layout positions that have a view holder and returns the first whose item
     * view contains the point, paired with that position, or null if none does.
     */
    fun findFolderTargetAt(x: Int, y: Int): Pair<ViewHolder, Int>? {
        val viewHolders = galleryLayoutManager.visibleRange().map {
            val viewHolder = findViewHolderForLayoutPosition(it)
            viewHolder?.let { viewHolder -> Pair(viewHolder, it) }
        }.filterNotNull()

        return viewHolders.firstOrNull { it.first.itemView.contains(x, y) }
    }

    /**
     * A new layout pass applies span sizes that have changed in the lookup.
     */
    fun spanUpdated() {
        galleryLayoutManager.requestLayout()
    }

    /**
     * Does nothing unless the holder at that adapter position is a drawing cell.
     */
    fun activateRenameDrawing(index: Int) {
        val viewHolder = findViewHolderForAdapterPosition(index)
        if (viewHolder is GalleryDrawingViewHolder) {
            viewHolder.binding.titleTextView.showEdit()
        }
    }

    fun activateRenameFolder(index: Int) {
        val viewHolder = findViewHolderForAdapterPosition(index)
        if (viewHolder is GallerySubfolderViewHolder) {
            viewHolder.binding.titleTextView.showEdit()
        }
    }

    /**
     * Starts renaming in the first visible header holder, if there is one.
     */
    fun activeRenameFolderHeading() {
        galleryLayoutManager.visibleRange().map { findViewHolderForLayoutPosition(it) }.filterIsInstance<GalleryHeaderViewHolder>().firstOrNull()?.activateRenameFolder()
    }

    /**
     * Only the first visible group heading whose folderId equals the given id is activated.
     */
    fun activeRenameGroupedFolder(folderId: GalleryId) {
        galleryLayoutManager.visibleRange().map { findViewHolderForLayoutPosition(it) }.filterIsInstance<GalleryGroupHeadingViewHolder>().firstOrNull {
            Timber.d("comparing ${it.folderId} - $folderId")
            it.folderId == folderId
        }?.activateRenameFolder()
    }

    /**
     * The returned index is used by onDraw as an adapter position to find the heading's view.
     */
    private fun folderHeadingPosition(): Int? {
        return (0 until galleryLayoutManager.childCount).firstOrNull {
            val view = galleryLayoutManager.findViewByPosition(it)
            view != null && view.id == R.id.folderHeading
        }
    }

    /**
     * Does nothing if the item is not bound or has no imageView.
     */
    private fun focusIndex(index: Int) {
        findViewHolderForAdapterPosition(index)?.itemView?.findViewById<ImageView>(com.dalvavel.concepts.R.id.imageView)?.requestFocus()
    }

}
