/*
 * Watches one library object element and its thumbnail image, and reports the latest loaded state
 * together with the latest bitmap to an ObjectUpdated callback whenever either one changes. The
 * owner calls dispose to detach both listeners.
 */
package com.dalvavel.concepts.objects.domain

import android.graphics.Bitmap
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElement
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.Image
import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.core.ui.library.ObjectId

class PackObjectListener(
    val objectId: ObjectId,
    thumbnailSize: Int,
    private val element: CanvasLibraryObjectElement,
    private val objectUpdated: ObjectUpdated,
) : CanvasLibraryObjectElement.Listener,
    Image.Listener {

    private var objectState: CanvasLibraryObjectElementState.Loaded? = null
    private val image = element.image()
    private var objectBitmap: Bitmap? = null

    init {
        element.addListener(this)
        image.addListener(this)
        // The size is set before the first load attempt, so the thumbnail is requested as a square
        // with thumbnailSize on each side.
        image.setSize(Image.Size(thumbnailSize.toUInt(), thumbnailSize.toUInt()))
        // May be null if the image is not ready; a later onChanged supplies it.
        objectBitmap = image.tryLoad()
    }

    fun dispose() {
        image.removeListener(this)
        element.removeListener(this)
        objectBitmap = null
    }

    override fun onStateChanged() {
        val elementState = element.state()
        // Any state other than Loaded is reported as null, paired with whatever bitmap the image
        // last produced.
        objectState = elementState as? CanvasLibraryObjectElementState.Loaded
        objectUpdated.onObjectUpdated(objectId, objectState, objectBitmap)
    }

    override fun onChanged() {
        // Until the first onStateChanged the stored state is still null, so an early image change
        // is reported without a state.
        objectBitmap = image.tryLoad()
        objectUpdated.onObjectUpdated(objectId, objectState, objectBitmap)
    }

    fun setName(newName: String) {
        element.setName(newName)
    }

    fun toggleFlag(flag: Flag) {
        element.toggleFlag(flag)
    }

    fun addTag(tag: String) {
        element.addSearchTag(tag)
    }

    fun removeTag(tag: String) {
        element.removeSearchTag(tag)
    }


    interface ObjectUpdated {
        fun onObjectUpdated(
            objectId: ObjectId,
            objectState: CanvasLibraryObjectElementState.Loaded?,
            bitmap: Bitmap?
        )
    }
}
