/*
 * Holds the editable fields of an object pack, plus per-object thumbnails and names that are
 * filled in after construction.
 */
package com.dalvavel.concepts.objects.domain.model.edit

import android.graphics.Bitmap
import androidx.annotation.StringRes
import com.dalvavel.concepts.core.ui.library.ObjectId

data class EditObjectPackState(
    @StringRes val backButtonLabel: Int,
    val name: String,
    val description: String,
    val brushType: Boolean,
    val brushSize: Boolean,
    val brushColor: Boolean,
    val objectIds: List<ObjectId>,
    val revision: Int = 0,
) {
    val objectsCount: Int get() = objectIds.count()
    /**
     * These must be assigned before getObjectBitmaps runs; as body properties, equals and copy
     * ignore them, so a copy leaves them unset.
     */
    internal lateinit var objectThumbnails: List<Bitmap?>
    internal lateinit var objectNames: List<String>

    private fun objectThumbnailBitmap(index: Int): Bitmap? {
        return objectThumbnails.getOrNull(index)
    }

    fun getObjectBitmaps(): List<Bitmap?> {
        // getOrNull yields null for any index past the end of the thumbnail list.
        return (0 until objectsCount).map { index -> objectThumbnailBitmap(index) }
    }
}
