/*
 * Coordinates drag and drop of gallery items between the main pane, the side panel and, in
 * multi-window mode, other apps, and picks the drop target for imported media. setDependencies
 * wires the views, adapter, view model and popup callback and makes the coordinator active;
 * clearDependencies nulls them and makes it inactive. The three drag handlers run through
 * whenEnabled, so they do nothing while inactive. Panel drags become MoveItemSource.Concepts and
 * go to updateDropTargetsDuringMove while moving and updateDropTargetsOnDrop on release, which
 * highlight or clear targets and ask the view model to move or create. systemDragDropActive is
 * shared state: it is set once a drag is handed to the system, reset on a main-pane Begin, and
 * while set it mutes handleSystemDragStateChanged.
 */
package com.dalvavel.concepts.gallery

import android.graphics.Point
import android.view.View

import androidx.lifecycle.viewModelScope

import com.google.android.material.snackbar.Snackbar
import com.dalvavel.concepts.R
import com.dalvavel.concepts.controls.GalleryOverlaysContainerView
import com.dalvavel.concepts.dragndrop.DragDropShadow
import com.dalvavel.concepts.dragndrop.view.DragDropHandleView
import com.dalvavel.concepts.gallery.dragdrop.GalleryDropTarget
import com.dalvavel.concepts.gallery.model.DragState
import com.dalvavel.concepts.gallery.view.GalleryMainPane
import com.dalvavel.concepts.gallery.view.SidePanelView
import com.dalvavel.concepts.importsupport.MediaImportController
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.view.extensions.inEdges
import com.dalvavel.concepts.view.extensions.isVisible
import com.dalvavel.concepts.viewmodel.GalleryViewModel

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * externalDragEdgeMargin is the margin passed to inEdges when deciding whether a drag point is
 * close enough to the root view's edge to become a drag into another app.
 */
class GalleryViewCoordinator(private val externalDragEdgeMargin: Int) {

    /**
     * Read only by whenEnabled. setDependencies sets it to true, and clearDependencies sets it
     * back to false.
     */
    private var active = false

    /**
     * These are nullable and dereferenced with !! at each use. Calls must therefore come after
     * setDependencies with non-null values. handleImportReadSuccess is not gated by active, so it
     * also needs them set.
     */
    private var galleryRootView: View? = null
    private var overlaysContainer: GalleryOverlaysContainerView? = null
    private var dragDropHandleView: DragDropHandleView? = null
    private var dragShadowBuilder: DragDropShadow? = null
    private var sidePanelView: SidePanelView? = null
    internal var mainPanelView: GalleryMainPane? = null
    internal var sidePanelAdapter: GallerySidePanelAdapter? = null
    internal var galleryViewModel: GalleryViewModel? = null

    /**
     * Invoked on DragState.Begin from either panel so open popups close when a drag starts.
     */
    private var dismissPopups: (() -> Unit)? = null

    internal fun setDependencies(
        galleryRootView: View?,
        sidePanelView: SidePanelView?,
        mainPanelView: GalleryMainPane?,
        overlaysContainer: GalleryOverlaysContainerView?,
        dragDropHandleView: DragDropHandleView?,
        dragShadowBuilder: DragDropShadow?,
        sidePanelAdapter: GallerySidePanelAdapter?,
        galleryViewModel: GalleryViewModel?,
        dismissPopups: (() -> Unit)?
    ) {
        this.galleryRootView = galleryRootView
        this.overlaysContainer = overlaysContainer
        this.dragDropHandleView = dragDropHandleView
        this.dragShadowBuilder = dragShadowBuilder
        this.sidePanelView = sidePanelView
        this.mainPanelView = mainPanelView
        this.sidePanelAdapter = sidePanelAdapter
        this.galleryViewModel = galleryViewModel
        this.dismissPopups = dismissPopups
        // Set even when every argument is null, which is why clearDependencies has to reset it
        // afterwards.
        active = true
    }

    fun clearDependencies() {
        setDependencies(
            galleryRootView = null,
            sidePanelView = null,
            mainPanelView = null,
            overlaysContainer = null,
            dragDropHandleView = null,
            dragShadowBuilder = null,
            sidePanelAdapter = null,
            galleryViewModel = null,
            dismissPopups = null
        )
        // Must follow the setDependencies call, because that call sets active to true. Without
        // this line the drag handlers would run and hit null views.
        active = false
    }

    /**
     * Chooses one of three branches per move event: near the root edge (external handoff), over
     * the visible side panel (hover index), or otherwise the main pane (async highlight). The x
     * coordinate must be in the root's coordinate space.
     */
    private fun updateDropTargetsDuringMove(
        dragState: DragState.Active,
        moveItemSource: MoveItemSource.Concepts,
        allowDragToExternal: Boolean
    ) = whenEnabled {
        // All three conditions are needed for an external handoff. Side-panel drags pass
        // allowDragToExternal = false, so only main-pane drawings reach this branch.
        if (galleryViewModel?.inMultiwindowMode == true &&
            allowDragToExternal &&
            galleryRootView!!.inEdges(dragState.x, dragState.y, externalDragEdgeMargin)
        ) {
            // Ensures prepareExternalDrag is launched only once per drag, even though many move
            // events land in the edge zone. The flag is cleared only on a main-pane Begin.
            if (systemDragDropActive) return@whenEnabled
            systemDragDropActive = true
            // Removes the in-app drag image and both highlights before the system drag takes over.
            overlaysContainer!!.endGalleryItemDrag()
            sidePanelAdapter!!.clearDropTarget()
            mainPanelView!!.clearDropTarget()
            prepareExternalDrag(moveItemSource)
        } else if (inSidebar(dragState.x)) {
            overlaysContainer!!.dragGalleryItemDrag(dragState.x, dragState.y)
            // A null from findDropTarget becomes -1, and any index with no adapter target for this
            // source also becomes -1. Example: findDropTarget returns 3 but
            // getDropTargetAtIndex(3, source) is null, so the hover index is -1.
            sidePanelAdapter!!.setDrawingHoveringOverIndex(
                (sidePanelView!!.findDropTarget(dragState.y) ?: -1).takeIf {
                    sidePanelAdapter!!.getDropTargetAtIndex(it, moveItemSource) != null
                } ?: -1
            )
            mainPanelView!!.clearDropTarget()
        } else {
            // isValidMoveLocation is suspending, so the highlight or clear happens later in the
            // view model scope. The overlay move and side-panel clear at the end of this branch
            // run immediately.
            galleryViewModel?.let { viewModel ->
                mainPanelView!!.findDropTarget(dragState.x, dragState.y)?.also { target ->
                    viewModel.viewModelScope.launch {
                        when {
                            galleryViewModel!!.isValidMoveLocation(
                                target,
                                moveItemSource.source,
                                moveItemSource.elementId
                            )
                            -> mainPanelView!!.highlightDropTarget(target.folderId)
                            else -> mainPanelView!!.clearDropTarget()
                        }
                        sidePanelAdapter!!.clearDropTarget()
                    }
                }
            }
            overlaysContainer!!.dragGalleryItemDrag(dragState.x, dragState.y)
            sidePanelAdapter!!.clearDropTarget()
        }
    }

    /**
     * @param fromSidePanel
     * When true a drop on a create-folder target does nothing
     */
    private fun updateDropTargetsOnDrop(
        dragState: DragState.Ended,
        moveItemSource: MoveItemSource.Concepts,
        allowDragToExternal: Boolean,
        fromSidePanel: Boolean
    ) = whenEnabled {
        // The overlay drag ends first on every drop path.
        overlaysContainer!!.endGalleryItemDrag()
        if (galleryViewModel?.inMultiwindowMode == true &&
            allowDragToExternal &&
            galleryRootView!!.inEdges(dragState.x, dragState.y, externalDragEdgeMargin)
        ) {
            // The edge branch requests no move; it only clears both highlights.
            overlaysContainer!!.endGalleryItemDrag()
            mainPanelView!!.clearDropTarget()
            sidePanelAdapter!!.clearDropTarget()
        } else if (inSidebar(dragState.x)) {
            // The sidebar drop resolves the row index to a target. CreateFolder creates a project
            // with the default name and moves the item only when the drag began in the main pane
            // and the item is not a folder. Folder always moves.
            sidePanelView!!.findDropTarget(dragState.y)?.let { sidePanelIndex ->
                sidePanelAdapter!!.getDropTargetAtIndex(sidePanelIndex, moveItemSource)?.let { target ->
                    when (target) {
                        is GalleryDropTarget.CreateFolder -> if (!fromSidePanel && !moveItemSource.isFolder) {
                            galleryViewModel!!.createProjectAndMoveDrawing(
                                target.projectSource,
                                sidePanelView!!.context.getString(R.string.default_name_project),
                                moveItemSource
                            )
                        }
                        is GalleryDropTarget.Folder -> galleryViewModel!!.moveToFolder(
                            target.projectSource,
                            target.folderId,
                            moveItemSource
                        )
                    }
                }
            }
            // Both highlights are cleared synchronously, whether or not a target was found.
            sidePanelAdapter!!.clearDropTarget()
            mainPanelView!!.clearDropTarget()
        } else {
            // The move happens only if the suspending validity check passes, and clearing runs
            // inside the coroutine after that check. If findDropTarget returns null, nothing is
            // launched and neither highlight is cleared in this branch.
            galleryViewModel?.let { viewModel ->
                mainPanelView!!.findDropTarget(dragState.x, dragState.y)?.also { target ->
                    viewModel.viewModelScope.launch {
                        if (galleryViewModel!!.isValidMoveLocation(
                                target,
                                moveItemSource.source,
                                moveItemSource.elementId
                            )
                        ) {
                            galleryViewModel!!.moveToFolder(
                                target.projectSource,
                                target.folderId,
                                moveItemSource
                            )
                        }
                        sidePanelAdapter!!.clearDropTarget()
                        mainPanelView!!.clearDropTarget()
                    }
                }
            }
        }
    }

    /**
     * True from the moment a main-pane drag is handed to the system until the next main-pane
     * Begin.
     */
    private var systemDragDropActive: Boolean = false
    /**
     * Handles position updates for a system drag over the gallery. While our own handoff is
     * active, the updates are ignored so they do not redraw in-app highlights.
     */
    fun handleSystemDragStateChanged(
        dragState: Point
    ) = whenEnabled {
        if (systemDragDropActive) {
            return@whenEnabled
        }

        when {
            inSidebar(dragState.x) -> {
                overlaysContainer!!.dragGalleryItemDrag(dragState.x, dragState.y)
                // Same hover rule as during in-app moves, but resolved against
                // ExternalConceptsFiles.
                val hoverIndex = (sidePanelView!!.findDropTarget(dragState.y) ?: -1).takeIf {
                    sidePanelAdapter!!.getDropTargetAtIndex(
                        it,
                        MoveItemSource.ExternalConceptsFiles
                    ) != null
                } ?: -1
                Timber.d("handleSystemDragStateChanged $dragState $hoverIndex")
                sidePanelAdapter!!.setDrawingHoveringOverIndex(hoverIndex)
                mainPanelView!!.clearDropTarget()
            }
            else -> mainPanelView!!.findDropTarget(dragState.x, dragState.y)?.also {
                mainPanelView!!.highlightDropTarget(it.folderId)
            }.let {
                overlaysContainer!!.dragGalleryItemDrag(dragState.x, dragState.y)
                sidePanelAdapter!!.clearDropTarget()
            }
        }
    }

    /**
     * Compares x against the side panel's right edge, so x must share the panel's parent
     * coordinates. A hidden panel never counts.
     */
    private fun inSidebar(x: Int): Boolean =
        sidePanelView!!.isVisible() && x < sidePanelView!!.right

    /**
     * check throws IllegalStateException if the target is anything but null or a Folder, such as a
     * CreateFolder row in the side panel.
     */
    suspend fun handleImportReadSuccess(event: MediaImportController.Event.ImportReadSuccess, autoOpen: Boolean) {
        val target = galleryDropTargetForExternalDrag(event)
        check(target == null || target is GalleryDropTarget.Folder) {
            "Should only find Folder drop targets for external imports"
        }

        galleryViewModel!!.handleImportReadSuccess(target as? GalleryDropTarget.Folder, event, autoOpen)
    }

    /**
     * A null positionOnCanvas gives null. A sidebar point gives the adapter target for the found
     * row, or for -1 when no row is found. Any other point gives the main pane's target.
     * Highlights are cleared afterwards in all cases.
     */
    private fun galleryDropTargetForExternalDrag(
        event: MediaImportController.Event.ImportReadSuccess
    ): GalleryDropTarget? =
        when {
            event.positionOnCanvas == null -> null
            inSidebar(event.positionOnCanvas!!.x) ->
                sidePanelAdapter!!.getDropTargetAtIndex(
                    sidePanelView!!.findDropTarget(event.positionOnCanvas!!.y) ?: -1,
                    MoveItemSource.ExternalConceptsFiles
                )
            else -> mainPanelView!!.findDropTarget(event.positionOnCanvas!!.x, event.positionOnCanvas!!.y)
        }.also {
            sidePanelAdapter!!.clearDropTarget()
            mainPanelView!!.clearDropTarget()
            Timber.d("galleryDropTargetForExternalDrag ${event.positionOnCanvas} -> $it")
        }

    /**
     * events.first() throws NoSuchElementException on an empty list. Every event in the batch goes
     * to the folder found for the first position.
     */
    suspend fun handleImportReadSuccess(events: List<MediaImportController.Event.ImportReadSuccess>) {
        // Use the first event to find the target folder
        val target = galleryDropTargetForExternalDrag(events.first())
        check(target == null || target is GalleryDropTarget.Folder) {
            "Should only find Folder drop targets for external imports"
        }

        galleryViewModel!!.handleImportReadSuccess(target as? GalleryDropTarget.Folder, events)
    }

    /**
     * On Begin the handoff flag resets, the item's bitmap becomes the drag image, and popups
     * close. Move and end positions have mainPanelView.left added so they match side-panel
     * coordinates. For example, x = 100 in a pane whose left is 300 becomes 400. Only drawings may
     * leave the app.
     */
    fun handleMainPanelDragStateChanged(
        drag: DragState,
        activeFolder: FolderData,
        longPressElement: GalleryViewModel.LongPressedElement
    ) = whenEnabled {
        when (drag) {
            DragState.None -> Unit
            DragState.Begin -> {
                systemDragDropActive = false

                overlaysContainer!!.dragGalleryItemImage(mainPanelView!!.getItemBitmap(longPressElement.elementId))
                dismissPopups?.invoke()
            }
            is DragState.Active -> updateDropTargetsDuringMove(
                drag.copy(x = drag.x + mainPanelView!!.left),
                MoveItemSource.Concepts(
                    activeFolder.source,
                    longPressElement.parentId,
                    longPressElement.elementId,
                    longPressElement is GalleryViewModel.LongPressedElement.Folder
                ),
                allowDragToExternal = longPressElement is GalleryViewModel.LongPressedElement.Drawing
            )
            is DragState.Ended -> {
                updateDropTargetsOnDrop(
                    drag.copy(x = drag.x + mainPanelView!!.left),
                    MoveItemSource.Concepts(
                        activeFolder.source,
                        longPressElement.parentId,
                        longPressElement.elementId,
                        longPressElement is GalleryViewModel.LongPressedElement.Folder
                    ),
                    allowDragToExternal = longPressElement is GalleryViewModel.LongPressedElement.Drawing,
                    fromSidePanel = false
                )
                // After the drop is handled, the long-press state is cleared in the view model and
                // in both panels.
                galleryViewModel?.clearLongPressedElement()
                mainPanelView!!.endLongPress()
                sidePanelView!!.endLongPress()
            }
        }
    }

    /**
     * Positions are used as given, with no offset. The element is always treated as a folder whose
     * parent is GalleryId(source). It can never go external, and fromSidePanel = true makes
     * CreateFolder drops do nothing. Begin here leaves systemDragDropActive unchanged.
     */
    fun handleSidePanelDragStateChanged(
        drag: DragState,
        longPressElement: GalleryViewModel.LongPressedElement.SidePanelFolder
    ) = whenEnabled {
        when (drag) {
            DragState.None -> Unit
            DragState.Begin -> {
                overlaysContainer!!.dragGalleryItemImage(
                    sidePanelView!!.getItemBitmap(
                        longPressElement.source,
                        longPressElement.elementId
                    )
                )
                dismissPopups?.invoke()
            }
            is DragState.Active -> updateDropTargetsDuringMove(
                drag,
                MoveItemSource.Concepts(
                    longPressElement.source,
                    GalleryId(longPressElement.source),
                    longPressElement.elementId,
                    true
                ),
                allowDragToExternal = false
            )
            is DragState.Ended -> {
                updateDropTargetsOnDrop(
                    drag,
                    MoveItemSource.Concepts(
                        longPressElement.source,
                        GalleryId(longPressElement.source),
                        longPressElement.elementId,
                        true
                    ),
                    allowDragToExternal = false,
                    fromSidePanel = true
                )
                galleryViewModel?.clearLongPressedElement()
                mainPanelView!!.endLongPress()
                sidePanelView!!.endLongPress()
            }
        }
    }

    /**
     * handOffDrag is suspending and may return null, in which case nothing starts. Otherwise its
     * bitmap becomes the handle's image, and its clip data is offered with the global flags, so
     * other windows can receive the drag and read URIs in the clip.
     */
    private fun prepareExternalDrag(moveItem: MoveItemSource.Concepts) {
        galleryViewModel!!.viewModelScope.launch {
            galleryViewModel!!.handOffDrag(moveItem)?.let { (bitmap, clipData) ->
                dragDropHandleView!!.setImageBitmap(bitmap)

                // Post to the looper so it happens after our touch event returns.
                galleryRootView!!.post {
                    if (!dragDropHandleView!!.startDragAndDrop(
                            clipData,
                            dragShadowBuilder,
                            null,
                            View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ
                        )
                    ) {
                        // startDragAndDrop returns false when the system refuses the drag, and the
                        // user is told with a short snackbar.
                        Snackbar.make(
                            galleryRootView!!,
                            R.string.error_failed_to_start_drag_and_drop,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * The gate for every drag handler: the action runs only while active is true, otherwise the
     * event is dropped silently.
     */
    private fun whenEnabled(action: () -> Unit) {
        if (active) {
            action()
        }
    }
}
