/*
 * Tracks one drag of either a library object, given by pack and object ids, or a photo, and
 * reports where it is dropped. Each startDrag overload resets the state for the new item and seeds
 * the touch position with the cell's top-left corner. touchAction then follows every touch and
 * fires the matching callback once when the drag ends. stopAll ends a drag without reporting
 * anything.
 */
package com.dalvavel.concepts.controls

import android.graphics.Point
import android.view.MotionEvent

import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.ImageDrop
import com.dalvavel.concepts.objects.ObjectDrop
import com.dalvavel.concepts.objects.model.Photo

class ObjectDropTracker(
    private val objectDropped: (ObjectDrop) -> Unit,
    private val imageDropped: (ImageDrop) -> Unit
) {
    var inDrag: Boolean = false
        private set
    private var objectId: ObjectId? = null
    private var packId: PackId? = null
    private var photo: Photo? = null
    private var cellTopLeftCorner: Point? = null
    private var touchCentreOffset: Point? = null
    private var touchX = 0
    private var touchY = 0

    /**
     * The touch position minus the offset, using 0 when the offset is unset. For example, touch
     * (300, 500) with offset (20, 30) gives left 280 and top 470.
     */
    val left: Int
        get() = touchX.minus(touchCentreOffset?.x ?: 0)
    val top: Int
        get() = touchY.minus(touchCentreOffset?.y ?: 0)

    fun startDrag(packId: PackId?, objectId: ObjectId, cellLeft: Int, cellTop: Int) {
        this.objectId = objectId
        this.packId = packId
        this.photo = null
        this.cellTopLeftCorner = Point(cellLeft, cellTop)
        this.touchCentreOffset = null
        this.touchX = cellLeft
        this.touchY = cellTop
        inDrag = true
    }

    fun startDrag(photo: Photo, cellLeft: Int, cellTop: Int) {
        this.photo = photo
        this.objectId = null
        this.packId = null
        this.cellTopLeftCorner = Point(cellLeft, cellTop)
        this.touchCentreOffset = null
        this.touchX = cellLeft
        this.touchY = cellTop
        inDrag = true
    }

    fun stopAll() {
        inDrag = false
        objectId = null
        photo = null
        packId = null
    }

    fun touchAction(action: Int, touchX: Int, touchY: Int) {
        this.touchX = touchX
        this.touchY = touchY

        val wasInDrag = inDrag
        // Both ACTION_UP and ACTION_CANCEL end the drag. The drop is delivered only on that
        // transition, so later events just update the coordinates.
        inDrag = inDrag && (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
        if (wasInDrag && !inDrag) {
            objectId?.let {
                objectDropped.invoke(ObjectDrop(packId, it, touchX, touchY))
            }
            photo?.let {
                imageDropped.invoke(ImageDrop(it, touchX, touchY))
            }
            objectId = null
            photo = null
            packId = null
        }
    }

}
