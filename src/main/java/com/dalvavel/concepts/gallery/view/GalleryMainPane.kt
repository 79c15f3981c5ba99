/*
 * Hosts a single DrawingList grid that fills this frame, and drives it through a FolderAdapter
 * that loads thumbnails from the injected repository. New state arrives through setData, which
 * sets the column count, hides the grid when there is no source, pushes content into the adapter
 * and can scroll to a drawing. Pinch gestures go to the handler passed in setDependencies and end
 * in onScaled, which animates a column change and rejects further changes until that transition
 * ends. The remaining methods turn gallery ids into grid positions, offset by one for the heading
 * row, for popups, renaming, scrolling and drop highlighting. The folderAdapter exists only after
 * onFinishInflate, so events, setData and the span lookup all depend on inflation having finished.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.PinchZoomTouchHandler
import com.dalvavel.concepts.databinding.ProjectPageBinding
import com.dalvavel.concepts.extensions.BitmapX
import com.dalvavel.concepts.extensions.windowSizePx
import com.dalvavel.concepts.gallery.FolderAdapter
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.ProjectSpanSizeLookup
import com.dalvavel.concepts.gallery.dragdrop.GalleryDropTarget
import com.dalvavel.concepts.gallery.model.DragState
import com.dalvavel.concepts.gallery.model.GalleryElementPosition
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.view.GalleryTransition
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

@AndroidEntryPoint
class GalleryMainPane(
    context: Context,
    attrs: AttributeSet,
) : Hilt_GalleryMainPane(context, attrs) {
    /**
     * Inflated without attaching to this view, so the init block adds it as the only child.
     */
    private val drawingList: DrawingList =
        ProjectPageBinding.inflate(LayoutInflater.from(context), this, false).drawingList
    @Inject
    lateinit var galleryRepo: GalleryRepository

    private lateinit var folderAdapter: FolderAdapter
    /**
     * Nullable so that clearReferences can release it; onTouchEvent treats a null handler as not
     * consuming the event.
     */
    private var pinchZoomHandler: PinchZoomTouchHandler? = null
    /**
     * Column count shared by the span lookup and onScaled; it stays 3 until setDependencies or
     * setData replaces it.
     */
    private var currentSpan = 3
    private var spanSizeLookup: ProjectSpanSizeLookup? = null
    /**
     * Set on transition start and cleared on transition end; while it is true, onScaled rejects
     * pinch results.
     */
    private var updateSpanRunning: Boolean = false

    /**
     * Filled from the window size and display density, not from this view's own width and height.
     */
    private val mutableScreenSize: MutableStateFlow<ScreenSize> =
        MutableStateFlow(ScreenSize.default())

    val screenSize: StateFlow<ScreenSize> = mutableScreenSize.asStateFlow()

    /**
     * Lazy because folderAdapter is lateinit; reading this before onFinishInflate throws.
     */
    val events: Flow<FolderAdapter.Event> by lazy { folderAdapter.events }
    val dragStateFlow: StateFlow<DragState> by lazy { drawingList.dragStateFlow }

    val mainPanelEvents: Flow<DrawingList.Event> by lazy { drawingList.events }

    init {
        addView(
            drawingList,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    private fun startLongPress() {
        drawingList.startLongPress()
    }

    fun endLongPress() {
        drawingList.endLongPress()
    }

    /**
     * The cell is found by a tag equal to elementId. When the cell has no imageView, image is the
     * cell itself. If neither view is laid out, a 1x1 empty bitmap is logged and returned, so
     * callers always receive a bitmap.
     */
    fun getItemBitmap(elementId: GalleryId): Bitmap {
        val cell = drawingList.findViewWithTag<View>(elementId)
        val image = cell?.findViewById<View>(R.id.imageView) ?: cell

        return when {
            image != null && image.isLaidOut -> {
                image.drawToBitmap()
            }
            cell != null && cell.isLaidOut -> {
                cell.drawToBitmap()
            }
            else -> {
                Timber.e("neither image view or cell is laid out before capturing bitmap")
                BitmapX.empty(width = 1, height = 1)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Uses the repository's loaders as thumbnail callbacks; the adapter must exist before any
        // span lookup reads its viewTypes.
        folderAdapter = FolderAdapter(
            context = context,
            loadThumbnail = galleryRepo::loadThumbnail,
            loadFolderThumbnail = galleryRepo::loadFolderThumbnail
        ).also {
            drawingList.setAdapter(it)
        }
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first nonzero width creates the lookup; later size changes leave it unchanged.
        createSpanSizeLookup(w)
        mutableScreenSize.update {
            val windowSize = resources.windowSizePx()
            ScreenSize(
                width = windowSize.x,
                height = windowSize.y,
                density = resources.displayMetrics.density,
            )
        }
    }

    fun setDependencies(
        pinchZoomTouchHandler: PinchZoomTouchHandler,
        zoomLevel: Int,
    ) {
        pinchZoomHandler = pinchZoomTouchHandler
        currentSpan = zoomLevel
    }

    fun clearReferences() {
        pinchZoomHandler = null
    }

    /**
     * Runs at most once. A width of 0 is skipped, so the lookup stays null until a real width is
     * known.
     */
    private fun createSpanSizeLookup(containerWidth: Int) {
        if (spanSizeLookup == null && containerWidth > 0) {
            spanSizeLookup = ProjectSpanSizeLookup(currentSpan, containerWidth)
                .also { lookup ->
                    lookup.viewTypes = folderAdapter.viewTypes
                    drawingList.setSpanLookup(lookup)
                }
        }
    }

    fun setData(mainPaneState: GalleryViewModel.MainPaneState, scrollToDrawing: GalleryId?) {
        currentSpan = mainPaneState.zoomLevel
        // Covers data that arrives after layout. If width is still 0, the lookup stays null and
        // the next line is skipped; onSizeChanged later creates the lookup with the currentSpan
        // set here.
        createSpanSizeLookup(width)
        spanSizeLookup?.columns = currentSpan

        // With no source, the grid is hidden and the adapter keeps its previous content.
        drawingList.hidden(mainPaneState.source == null)

        if (mainPaneState.source != null) {
            folderAdapter.update(
                mainPanelContent = mainPaneState.content,
                projectSource = mainPaneState.source,
                sortingResId = mainPaneState.sortingLabelResId,
                showCreatedDate = mainPaneState.useDateCreated,
                parentFolder = mainPaneState.parentFolder,
                screenSize = mainPaneState.screenSize,
                minimalThumbnails = mainPaneState.minimalThumbnails,
            )
            // Refreshed after the update, because the new content can change the item view types
            // the lookup sizes against.
            spanSizeLookup?.viewTypes = folderAdapter.viewTypes
            scrollToDrawing(scrollToDrawing)
        }
    }

    /**
     * Returns false only while a transition is running. A request for the current column count
     * (for example 3 when currentSpan is 3) returns true but does nothing.
     */
    fun onScaled(columns: Int): Boolean {
        val accepted = !updateSpanRunning
        if (!updateSpanRunning && currentSpan != columns) {
            val transition = GalleryTransition().apply {
                addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        updateSpanRunning = false
                    }

                    override fun onTransitionStart(transition: Transition) {
                        updateSpanRunning = true
                    }
                })
            }

            // Called before the column change so that the transition captures the old layout as
            // its start state.
            TransitionManager.go(
                Scene(this),
                transition
            )

            currentSpan = columns

            spanSizeLookup!!.columns = columns
            drawingList.spanUpdated()
        }
        return accepted
    }

    fun getElementPopupPosition(elementId: GalleryId): GalleryElementPosition? {
        // Adapter indexes exclude the heading row; for example, index 4 becomes grid position 5.
        val position = folderAdapter.itemIndex(elementId) + 1 // + 1 account for header
        return drawingList.cellPopupPosition(position)
    }

    fun getFolderHeadingPosition(): GalleryElementPosition? =
        drawingList.headingPopupPosition()

    fun getGroupedFolderPosition(elementId: GalleryId): GalleryElementPosition? =
        drawingList.groupedFolderPopupPosition(elementId)

    fun getGroupingPopupPosition(): Point? = drawingList.groupingPopupPosition()

    fun getSortingPopupPosition(): Point? = drawingList.sortingPopupPosition()

    /**
     * Multi-touch gestures are taken from the children so that pinches reach onTouchEvent. An
     * IllegalArgumentException from the framework counts as not intercepted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            if (ev != null && ev.pointerCount > 1) true
            else super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            // The pinch handler gets the event first; if it is null or returns false, the default
            // handling decides.
            pinchZoomHandler?.onTouch(event) ?: false ||
                super.onTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    fun consumeEvent(event: FolderAdapter.Event) {
        // A long tap on a folder or drawing starts long-press mode on the list before the adapter
        // handles the event.
        if (event is FolderAdapter.Event.FolderLongTapped ||
            event is FolderAdapter.Event.DrawingLongTapped
        ) {
            startLongPress()
        }
        folderAdapter.consumeEvent(event)
    }

    fun consumeMainPanelEvent(event: DrawingList.Event) {
        drawingList.consumeEvent(event)
    }

    /**
     * x is shifted by this view's left offset and y is passed unchanged. The index found is then
     * mapped to a folder target by the adapter.
     */
    fun findDropTarget(x: Int, y: Int): GalleryDropTarget.Folder? =
        drawingList
            .findFolderTargetAt(x - left, y)
            .let {
                folderAdapter.getDropTargetAtIndex(it)
            }

    fun highlightDropTarget(galleryId: GalleryId) {
        val isRootFolder = folderAdapter.isRootFolder(galleryId)
        // The root folder is not highlighted as a cell; the hover index is cleared and the list
        // draws its current-folder drop target instead.
        if (!isRootFolder) {
            folderAdapter.setHoveredGalleryId(galleryId)
        } else {
            folderAdapter.setHoverIndex(-1)
        }
        drawingList.setDrawCurrentFolderDropTarget(isRootFolder)
    }

    fun clearDropTarget() {
        // Index -1 clears the hover, as in highlightDropTarget.
        folderAdapter.setHoverIndex(-1)
        drawingList.setDrawCurrentFolderDropTarget(false)
    }

    fun activateRenameDrawing(drawingId: GalleryId) {
        val position = folderAdapter.itemIndex(drawingId) + 1 // 1 for heading
        // Position 0 is the heading row, so it is reached only when itemIndex returns -1, and no
        // rename starts.
        if (position != 0) {
            drawingList.activateRenameDrawing(position)
        }
    }

    fun activateRenameSubFolder(folderId: GalleryId) {
        val position = folderAdapter.itemIndex(folderId) + 1 // 1 for heading
        if (position != 0) {
            drawingList.activateRenameFolder(position)
        }
    }

    fun activateRenameFolderHeading() {
        drawingList.activeRenameFolderHeading()
    }

    fun activeRenameFolderGrouped(folderId: GalleryId) {
        drawingList.activeRenameGroupedFolder(folderId)
    }

    private fun scrollToDrawing(drawingId: GalleryId?) {
        drawingId?.let { id ->
            val position = folderAdapter.itemIndex(id) + 1 // + 1 for heading
            if (position != 0) {
                // Posted so that scrolling runs after the adapter update just made in setData.
                post {
                    drawingList.scrollToPosition(position)
                }
            }
        }
    }
}
