/*
 * A vertical RecyclerView for a gallery side panel that turns a long press followed by movement
 * into a drag, published through dragStateFlow. A caller flags the long press with startLongPress,
 * and then dispatchTouchEvent emits Begin once the pointer passes a distance threshold, Active
 * with coordinates on later moves, and Ended on release. While the flag is set, interception and
 * touch handling return true without RecyclerView's own handling. Other helpers search only the
 * visible rows to find a folder's window bounds, the row under a y coordinate, or a folder to
 * rename.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.common.view.NoChangeItemAnimator
import com.dalvavel.concepts.extensions.BitmapX
import com.dalvavel.concepts.extensions.distanceTo
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.gallery.GallerySidePanelAdapter
import com.dalvavel.concepts.gallery.model.DragState
import com.dalvavel.concepts.gallery.model.GalleryElementPosition
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.view.extensions.containsY
import com.dalvavel.concepts.view.recycler.visibleRange
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class SidePanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Origin of the current gesture for the threshold check; set on ACTION_DOWN and cleared on up
     * or cancel.
     */
    private var downPosition: Point? = null
    /**
     * True once Begin has been emitted, so later moves emit Active instead.
     */
    private var dragStarted: Boolean = false
    /**
     * Set only by startLongPress and cleared on up or cancel; endLongPress leaves it set.
     */
    private var longPressDetected: Boolean = false

    private val _dragState = MutableStateFlow<DragState>(DragState.None)
    val dragStateFlow: StateFlow<DragState> = _dragState.asStateFlow()

    /**
     * Distance in pixels, converted from 20 dp, that the pointer must travel before a drag begins.
     */
    private val moveThreshold = 20.dpToPx()
    /**
     * Reused for every event, so ACTION_DOWN copies it rather than keeping the reference.
     */
    private val tempPoint = Point(0, 0)

    private val llManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    init {
        setBackgroundResource(android.R.color.transparent)
        layoutManager = llManager
        itemAnimator = NoChangeItemAnimator()
    }

    fun startLongPress() {
        longPressDetected = true
    }

    fun endLongPress() {
        // Resets the published state only; the gesture flags stay as they are until up or cancel.
        _dragState.update { DragState.None }
    }

    fun getItemBitmap(source: ProjectSource, elementId: GalleryId): Bitmap {
        // findViewWithTag matches by equals, so the cell's tag must equal a SidebarFolder with the
        // same source and id.
        val view = findViewWithTag<View>(GallerySidePanelAdapter.SidebarFolder(source, elementId))
        if (view != null && view.isLaidOut) {
            return view.drawToBitmap()
        }

        Timber.e("cell is not laid out before capturing bitmap")
        // Returns a 1x1 bitmap instead of failing, so callers always get a bitmap.
        return BitmapX.empty(1, 1)
    }

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        tempPoint.set(e.x.toInt(), e.y.toInt())

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downPosition = Point(tempPoint)
                _dragState.update { DragState.None }
            }
            MotionEvent.ACTION_MOVE -> {
                if (longPressDetected) {
                    // a drag only begins once the touch has moved far enough from the down position
                    if (!dragStarted && downPosition!!.distanceTo(tempPoint) <= moveThreshold) {
                        // If moveThreshold is 40 px, a move 30 px from the down point returns here
                        // and the state is unchanged.
                        return super.dispatchTouchEvent(e)
                    }

                    // The first move past the threshold emits Begin without coordinates, so Active
                    // needs at least a second qualifying move.
                    if (dragStarted) {
                        _dragState.update { DragState.Active(tempPoint.x, tempPoint.y) }
                    } else {
                        _dragState.update { DragState.Begin }
                        dragStarted = true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // A gesture that reached only Begin emits no Ended and stays Begin until the next
                // ACTION_DOWN resets it to None.
                val currentState = _dragState.value
                if (currentState is DragState.Active) {
                    _dragState.update { DragState.Ended(tempPoint.x, tempPoint.y) }
                }
                dragStarted = false
                longPressDetected = false
                downPosition = null
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel drops any drag to None without emitting Ended.
                _dragState.update { DragState.None }

                dragStarted = false
                longPressDetected = false
                downPosition = null
            }
        }
        // Every event still reaches RecyclerView's dispatch, which passes it to interception and
        // touch handling.
        return super.dispatchTouchEvent(e)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return longPressDetected || super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        return longPressDetected || super.onTouchEvent(e)
    }

    fun getElementPopupPosition(folderId: GalleryId): GalleryElementPosition? {
        // Only visible positions are searched, so a scrolled-off folder yields null.
        val folderAt = llManager.visibleRange().firstOrNull {
            val holder = findViewHolderForLayoutPosition(it)
            if (holder is GallerySidePanelAdapter.ItemViewHolder.Folder) {
                return@firstOrNull holder.folder == folderId
            }
            return@firstOrNull false
        }
        if (folderAt != null) {
            val folder = llManager.findViewByPosition(folderAt)
            if (folder != null) {
                val location = intArrayOf(0, 0)
                folder.getLocationInWindow(location)
                // Left and top come from window coordinates, and the size from the row view.
                return GalleryElementPosition(location[0], location[1], folder.width, folder.height)
            } else {
                return null
            }
        }
        return null
    }

    fun findDropTarget(y: Int): Int? {
        return llManager.visibleRange().firstOrNull {
            // Returns the first visible layout position whose item view contains y, or null when
            // none does.
            findViewHolderForLayoutPosition(it)?.itemView?.containsY(y) ?: false
        }
    }

    fun activateRenameFolder(folderId: GalleryId) {
        val folder = llManager.visibleRange()
            .map { position -> findViewHolderForLayoutPosition(position) }
            .filterNotNull()
            .filterIsInstance<GallerySidePanelAdapter.ItemViewHolder.Folder>()
            .firstOrNull { it.folder == folderId }
        // Does nothing when the folder's row is not currently visible.
        folder?.activeRename()
    }
}
