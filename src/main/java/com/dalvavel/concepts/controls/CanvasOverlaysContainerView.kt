/*
 * Hosts the canvas screen's overlay panels, which are inflated from one binding, plus the optional
 * objects, first-time-setup and questionnaire views, and a floating preview used while dragging
 * objects or images onto the canvas. The base container's hooks are served from three lists:
 * moveable, fixed and anchored overlays. getView and getOverlay map between Overlay keys and views
 * in both directions. A drag starts with drawObjectDrag or drawImageDrag. Touches then feed the
 * drop tracker, which reports the drop through its callbacks, and the result is queued as an
 * Event. Collectors read objectDropped and must call consumeDrop with the event id so that the
 * next event can surface.
 */
package com.dalvavel.concepts.controls

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.ui.geometry.Offset

import com.dalvavel.concepts.brushes.BrushesGalleryOverlay
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.databinding.CanvasOverlaysBinding
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay
import com.dalvavel.concepts.dialog.QuestionnaireOverlay
import com.dalvavel.concepts.gallery.view.ActionsView
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.objects.ImageDrop
import com.dalvavel.concepts.objects.ObjectDrop
import com.dalvavel.concepts.objects.model.Photo
import com.dalvavel.concepts.utility.add
import com.dalvavel.concepts.view.extensions.contains
import com.dalvavel.concepts.view.extensions.visible

import java.util.UUID

import kotlin.math.roundToInt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

import timber.log.Timber

class CanvasOverlaysContainerView : OverlaysContainerView {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * Each instance gets a random id when it is built. DropCancelled is a single object, so it
     * keeps the same id every time it is queued.
     */
    sealed class Event(val id: String = UUID.randomUUID().toString()) {
        data class ImageDropEvent(val drop: ImageDrop): Event()
        data class ObjectDropEvent(val drop: ObjectDrop): Event()
        data object DropCancelled: Event()
    }

    // overlays
    private val binding = CanvasOverlaysBinding.inflate(LayoutInflater.from(context), this)
    override val appOverlay = binding.appOverlay
    override val inAppBrowser = binding.inAppBrowser
    override val acceptShareOverlay = binding.acceptShareOverlay
    val importView: ActionsView = binding.importView
    val brushesOverlay = binding.brushesOverlay
    val settingsOverlay = binding.settingsOverlay
    val exportOverlay = binding.exportOverlay
    val pdfOverlay = binding.pdfOverlay
    val quickClearOverlay = binding.quickClearOverlay
    /**
     * Stays null until addFirstTimeSetup is called, so every lookup that uses it must handle null.
     */
    internal var firstTimeSetupOverlay: FirstTimeSetupOverlay? = null
    private var questionnaireOverlay: QuestionnaireOverlay? = null
    private var objects: ObjectsOverlayView? = null
    /**
     * Tracks whether the panels in the overlays list are children of this view, and setObjects
     * reads it to decide whether to add the objects view right away.
     */
    private var overlaysAttached = false

    /**
     * The binding was inflated with this view as parent, so its panels are already attached when
     * this block runs.
     */
    init {
        overlaysAttached = true

        appOverlay.onCanvas = true
    }

    /**
     * Holds only the panels that detachOverlays and attachOverlays move. First-time setup,
     * questionnaire, import and pdf views are not in it and stay where they are.
     */
    private val overlays: List<FrameLayout>
        get() = listOfNotNull(
            binding.appOverlay,
            binding.exportOverlay,
            binding.quickClearOverlay,
            binding.settingsOverlay,
            binding.brushesOverlay,
            binding.acceptShareOverlay,
            objects,
            binding.inAppBrowser
        )

    fun detachOverlays() {
        for (overlay in overlays) {
            // Only views parented here are removed, so calling detach twice does nothing the
            // second time.
            if (overlay.parent == this) {
                removeView(overlay)
                (overlay as? MoveableOverlay)?.setModal(true)
            }
        }

        overlaysAttached = false

            Timber.d("detachOverlays")
    }

    fun attachOverlays() {
        for (overlay in overlays) {
            // Re-adds each missing panel at the overlay_width width. A view added later is drawn
            // above earlier ones, so the list order sets the stacking.
            if (overlay.parent != this) {
                addView(
                    overlay,
                    LayoutParams(
                        resources.getDimensionPixelSize(R.dimen.overlay_width),
                        LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }

        overlaysAttached = true

            Timber.d("attachOverlays")
    }

    override fun moveableOverlays(): List<MoveableOverlay> =
        listOfNotNull(
            objects,
            inAppBrowser
        )

    override fun fixedOverlays(): List<ViewGroup> =
        listOfNotNull(
            binding.appOverlay,
            binding.exportOverlay,
            firstTimeSetupOverlay,
            questionnaireOverlay,
            binding.importView,
            binding.acceptShareOverlay,
            binding.quickClearOverlay,
            binding.settingsOverlay
        )

    override fun anchoredOverlays(): List<BrushesGalleryOverlay> = listOfNotNull(binding.brushesOverlay)

    // drag/drop
    private val objectDropTracker = ObjectDropTracker(::onObjectDrop, ::onImageDrop)
    /**
     * Added in the init block below, after the inflated panels, so the drag preview draws above
     * them.
     */
    private val dropView = ObjectDropView(context)

    private val objectsPosition = MutableStateFlow<FloatingPosition?>(null)
    /**
     * filterNotNull drops the initial null. As a StateFlow, objectsPosition also skips a value
     * equal to the current one.
     */
    val objectsPositionUpdate: Flow<FloatingPosition> = objectsPosition.filterNotNull()

    private val _objectDropped = MutableStateFlow<List<Event>>(emptyList())
    /**
     * Exposes only the head of the pending queue. The same event keeps being emitted until
     * consumeDrop removes it by id.
     */
    val objectDropped = _objectDropped.asStateFlow()
        .filter { it.isNotEmpty() }
        .map { it.first() }

    init {
        val size = resources.getDimensionPixelSize(com.dalvavel.concepts.R.dimen.objects_cell_width)
        addView(dropView, LayoutParams(size, size))
        dropView.visible(false)
    }

    private fun onObjectDrop(drop: ObjectDrop) {
        val o = objects
        // A drop counts only when an objects view exists and the release point falls outside it.
        // Releasing over the objects panel, or with no panel set, queues DropCancelled instead.
        if (o != null && !o.contains(drop.x, drop.y)) {
            _objectDropped.add { Event.ObjectDropEvent(drop.scale(Resources.getSystem().displayMetrics.density)) }
        } else {
            _objectDropped.add { Event.DropCancelled }
        }
        dropView.hide()
    }

    private fun onImageDrop(drop: ImageDrop) {
        val o = objects
        if (o != null && !o.contains(drop.x, drop.y)) {
            _objectDropped.add { Event.ImageDropEvent(drop.scale(Resources.getSystem().displayMetrics.density)) }
        } else {
            _objectDropped.add { Event.DropCancelled }
        }
        dropView.hide()
    }

    /**
     * Removes every queued event whose id matches. Because DropCancelled shares one id, one call
     * clears all pending cancellations.
     */
    fun consumeDrop(id: String) {
        _objectDropped.update {
            it.filter { event ->
                event.id != id
            }
        }
    }

    fun setObjects(objects: ObjectsOverlayView?) {
        // When the panels are detached, the view is only stored here, and attachOverlays adds it
        // later through the overlays list. overlaysLayoutManager must be non-null on the attached
        // path.
        if (overlaysAttached && objects != null) {
            addView(objects, LayoutParams(overlaysLayoutManager!!.floatingWidth(Overlay.Objects), LayoutParams.WRAP_CONTENT))
        }
        // The objects view always starts hidden, whichever branch ran.
        objects?.visible(false)

        this.objects = objects

        updateContainerSize()
    }

    fun drawObjectDrag(packId: PackId?, objectId: ObjectId, offset: Offset, bitmap: Bitmap?) {
        dropView.show(bitmap)

        // Coordinates are rounded to whole pixels, so an offset of 12.6 becomes 13. The preview is
        // positioned right after the tracker records the start point.
        objectDropTracker.startDrag(
            packId,
            objectId,
            offset.x.roundToInt(),
            offset.y.roundToInt()
        )
        setDragViewPosition()

        requestLayout()
    }

    fun drawImageDrag(photo: Photo, offset: Offset) {
        dropView.show(photo.smallUrl)

        objectDropTracker.startDrag(
            photo,
            offset.x.roundToInt(),
            offset.y.roundToInt()
        )
        setDragViewPosition()

        requestLayout()
    }

    /**
     * Stops the tracker and hides the preview. It still queues DropCancelled so collectors hear
     * that the drag ended.
     */
    fun cancelActiveDrag() {
        objectDropTracker.stopAll()
        dropView.hide()
        _objectDropped.add { Event.DropCancelled }
    }

    override fun updateOverlayPosition(overlay: Overlay, position: FloatingPosition) {
        when (overlay) {
            Overlay.Objects -> objectsPosition.value = position
            else -> {}
        }
    }

    /**
     * While a drag is active, each event's action and rounded position go to the tracker and the
     * preview follows. super is still called, so child views keep receiving the events.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (objectDropTracker.inDrag) {
            ev?.let {
                objectDropTracker.touchAction(ev.action, ev.x.roundToInt(), ev.y.roundToInt())
                setDragViewPosition()
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Centers the preview on the tracked point. For example, left 300, top 500 and a 96 by 96
     * preview give margins of 252 and 452.
     */
    private fun setDragViewPosition() {
        (dropView.layoutParams as LayoutParams).setMargins(objectDropTracker.left - dropView.width / 2,
            objectDropTracker.top - dropView.height / 2, 0, 0)
        dropView.requestLayout()
    }

    override fun shutdown() {
        settingsOverlay.shutdown()
    }

    /**
     * Restores the layout manager's default size for the objects panel. It then publishes the
     * default position, so objectsPositionUpdate collectors move it.
     */
    fun resetObjectsToDefaultSize() {
        overlaysLayoutManager!!.resetToDefaultSize(Overlay.Objects)
        onDragEnded()
        objectsPosition.value = WorkspaceMigration.defaultObjectsPosition().toFloating()
        requestLayout()
    }

    /**
     * GallerySearch has no view in this container, and the optional overlays return null until
     * they are set.
     */
    override fun getView(overlay: Overlay): ViewGroup? =
        when (overlay) {
            Overlay.Objects -> objects
            Overlay.App -> binding.appOverlay
            Overlay.Brushes -> binding.brushesOverlay
            Overlay.Export -> binding.exportOverlay
            Overlay.FirstTimeSetup -> firstTimeSetupOverlay
            Overlay.GallerySearch -> null
            Overlay.InAppBrowser -> binding.inAppBrowser
            Overlay.Questionnaire -> questionnaireOverlay
            Overlay.Import -> binding.importView
            Overlay.Pdf -> binding.pdfOverlay
            Overlay.QuickClear -> binding.quickClearOverlay
            Overlay.Settings -> binding.settingsOverlay
            Overlay.AcceptShare -> binding.acceptShareOverlay
        }

    /**
     * Matches by equality against the current fields. A null optional field matches nothing, so
     * unknown views fall through to null.
     */
    override fun getOverlay(view: View): Overlay? =
        when (view) {
            binding.appOverlay -> Overlay.App
            binding.brushesOverlay -> Overlay.Brushes
            binding.exportOverlay -> Overlay.Export
            firstTimeSetupOverlay -> Overlay.FirstTimeSetup
            binding.inAppBrowser -> Overlay.InAppBrowser
            questionnaireOverlay -> Overlay.Questionnaire
            binding.importView -> Overlay.Import
            objects -> Overlay.Objects
            binding.pdfOverlay -> Overlay.Pdf
            binding.quickClearOverlay -> Overlay.QuickClear
            binding.settingsOverlay -> Overlay.Settings
            binding.acceptShareOverlay -> Overlay.AcceptShare
            else -> null
        }

    /**
     * Unlike the panels in the overlays list, this view is added at once, whatever the attached
     * state.
     */
    fun addFirstTimeSetup(overlay: FirstTimeSetupOverlay) {
        firstTimeSetupOverlay = overlay

        addView(overlay, ViewGroup.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.overlay_width),
            LayoutParams.WRAP_CONTENT
        ))
    }

    fun addQuestionnaire(overlay: QuestionnaireOverlay) {
        questionnaireOverlay = overlay

        addView(overlay, ViewGroup.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.overlay_width),
            LayoutParams.WRAP_CONTENT
        ))
    }
}
