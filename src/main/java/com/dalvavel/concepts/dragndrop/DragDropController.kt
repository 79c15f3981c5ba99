/*
 * Handles drag events on the overlay view and routes what is dropped to the listener. A drag is
 * accepted at start only if its clip description matches a supported MIME type. After that, each
 * location event reports the pointer position. On drop, a PDF picker page becomes a page index,
 * and anything else is turned into clipboard items. The overlay is shown by started, hidden by
 * ended, the cancel button or the end of the drag, and setEnabled attaches or detaches the whole
 * handler.
 */
package com.dalvavel.concepts.dragndrop

import android.graphics.Point
import android.view.DragEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalvavel.concepts.extensions.pxfToDp
import com.dalvavel.concepts.importsupport.ClipboardItem
import com.dalvavel.concepts.importsupport.containsMimeType
import com.dalvavel.concepts.importsupport.processClipData
import timber.log.Timber
import kotlin.math.roundToInt

class DragDropController(
    private val activity: AppCompatActivity,
    private val overlayView: DragDropOverlayView,
    private val listener: Listener
) : View.OnDragListener, DragDropProcessor, DragDropOverlayView.DragDropListener {

    data class DraggedFilesMetaData(
        val count: Int
    )

    /**
     * Set on ACTION_DRAG_ENTERED and read on ACTION_DRAG_LOCATION, so location events depend on an
     * earlier enter within the same drag.
     */
    private var metaData: DraggedFilesMetaData? = null
    private var showAsync: Boolean = false
    /**
     * Checked only at ACTION_DRAG_STARTED; a drag whose description matches none of these types
     * gets no further events.
     */
    private val supportMimeTypes = listOf(
        "application/pdf",
        "application/concepts",
        "application/x-arc-uri-list",
        "image/jpg",
        "image/jpeg",
        "image/png",
        "image/vnd.adobe.photoshop",
        "image/x-photoshop",
        "image/psd",
        "application/x-photoshop",
        "application/photoshop",
        "application/psd",
        "image/gif",
        "image/bmp",
        "image/x-bmp",
        "image/x-ms-bmp",
        "text/plain",
        "application/octet-stream",
        "application/zip",
        "application/x-zip",
        "text/vnd.android.intent"
    )

    /**
     * onFilesDragged and onFilesDropped receive raw event pixels, while onPdfPageDropped receives
     * coordinates converted to dp.
     */
    interface Listener {
        fun onFilesDragged(position: Point)
        fun onFilesDropped(clipboardItems: List<ClipboardItem>, position: Point)
        fun onPdfPageDropped(pageIndex: Int, positionDp: Point)
    }

    /**
     * Registering here routes the overlay's cancel button to onCancelClicked, which hides the
     * overlay.
     */
    init {
        overlayView.dragDropListener = this
    }

    fun setEnabled(enabled: Boolean) {
        overlayView.setOnDragListener(if (enabled) this else null)
    }

    /**
     * The return value matters only for ACTION_DRAG_STARTED, where false makes Android stop
     * sending this view events for the drag; every other action returns true.
     */
    override fun onDrag(v: View?, event: DragEvent?): Boolean {
        val action = event?.action
        Timber.d("action: ${action?.toDragAction()} ${event?.x} x ${event?.y}")
        if (event == null) return false
        when (action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // A null clip description compares as not equal to true, so the drag is refused.
                val canHandle = event.clipDescription?.containsMimeType(supportMimeTypes) == true
                Timber.d("- description: ${event.clipDescription}, handledMimeType? $canHandle")
                return canHandle
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                // A count of -1 marks an event that carries no clip data.
                metaData = DraggedFilesMetaData(count = event.clipData?.itemCount ?: -1)
                Timber.d("metaData $metaData")
            }
            // Throws if a location event arrives without a preceding ACTION_DRAG_ENTERED having
            // set metaData.
            DragEvent.ACTION_DRAG_LOCATION -> onFilesDragged(
                metaData!!,
                event.x.toInt(),
                event.y.toInt()
            )
            DragEvent.ACTION_DRAG_EXITED -> onFilesCancelled()
            DragEvent.ACTION_DROP -> {
                // Requests access to the dragged content URIs so they can be read during the drop.
                activity.requestDragAndDropPermissions(event)
                if (event.clipData.description.label == "pdf_picker_page_drop") {
                    if (event.clipData.itemCount > 0) {
                        val intent = event.clipData.getItemAt(0).intent
                        if (intent != null) {
                            // A missing index extra falls back to page 0.
                            val pageIndex = intent.getIntExtra("pdf_picker_page_index", 0)
                            listener.onPdfPageDropped(pageIndex, Point(event.x.pxfToDp(), event.y.pxfToDp()))
                        }
                    }
                } else {
                    val items = event.processDroppedItems()
                    // Dropped items pointing back into this app's own package are ignored, and no
                    // callback fires.
                    if (!excludeDrop(items)) {
                        Timber.d("processed ${items.size} dropped files")
                        // Rounds coordinates, so x = 10.6 gives 11, whereas location events
                        // truncate with toInt and give 10.
                        listener.onFilesDropped(items, Point(event.x.roundToInt(), event.y.roundToInt()))
                    }
                }
            }
            // Hides the overlay without animation, however the drag finished.
            DragEvent.ACTION_DRAG_ENDED -> overlayView.show(false)

        }
        return true
    }

    /**
     * Returns true as soon as any item's URI string contains the app's package name; an empty list
     * is never excluded.
     */
    private fun excludeDrop(files: List<ClipboardItem>): Boolean {
        if (files.isEmpty()) {
            return false
        }
        files.forEach {
            val path = it.clipboardData.uri().toString()
            if (path.contains(activity.packageName)) {
                return true
            }
        }
        return false
    }

    /**
     * Yields an empty list when the event has no clip data or processClipData returns null.
     */
    private fun DragEvent.processDroppedItems(): List<ClipboardItem> {
        return clipData?.let { data ->
            val clipboardResult = data.processClipData(
                activity.contentResolver
            )

            clipboardResult?.items
        }.orEmpty()
    }

    /**
     * Used only to make the log lines readable.
     */
    private fun Int.toDragAction(): String = when (this) {
        DragEvent.ACTION_DROP -> "ACTION_DROP"
        DragEvent.ACTION_DRAG_ENDED -> "ACTION_DRAG_ENDED"
        DragEvent.ACTION_DRAG_EXITED -> "ACTION_DRAG_EXITED"
        DragEvent.ACTION_DRAG_LOCATION -> "ACTION_DRAG_LOCATION"
        DragEvent.ACTION_DRAG_ENTERED -> "ACTION_DRAG_ENTERED"
        DragEvent.ACTION_DRAG_STARTED -> "ACTION_DRAG_STARTED"
        else -> "UNKNOWN"
    }

    /**
     * Only a true flag shows the overlay, with animation; false just records the flag.
     */
    override fun started(showAsync: Boolean) {
        this.showAsync = showAsync
        if (showAsync) {
            overlayView.show(true, true)
        }
    }

    override fun ended() {
        overlayView.show(false)
    }

    override fun onCancelClicked() {
        ended()
    }

    /**
     * metaData is only logged; the listener receives only the position.
     */
    private fun onFilesDragged(metaData: DraggedFilesMetaData, x: Int, y: Int) {
        Timber.d("onFilesDragged $metaData $x x $y")
        listener.onFilesDragged(Point(x, y))
    }

    private fun onFilesCancelled() {
        Timber.d("onFilesCancelled")
    }
}
