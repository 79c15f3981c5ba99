/*
 * Holds a shared pack's id, name and object ids; thumbnails and names are assigned after
 * construction, so data-class equality and copy ignore them.
 */
package com.dalvavel.concepts.objects.domain.model.share

import android.graphics.Bitmap

import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId

data class AcceptShareObjectPackState(
    val packId: PackId,
    val packName: String,
    val objectIds: List<ObjectId>,
) {
    // show them in order
    internal lateinit var objectThumbnails: List<Bitmap?>

    val objectsCount: Int
        get() = objectIds.size

    /**
     * Yields one entry per object id, padding with null where thumbnails run short: 3 ids and 2
     * thumbnails give [a, b, null].
     */
    fun getObjectBitmaps(): List<Bitmap?> {
        return (0 until objectsCount).map { objectThumbnailBitmap(it) }
    }

    // show them in order
    internal lateinit var objectNames: List<String>

    private fun objectThumbnailBitmap(index: Int): Bitmap? {
        return objectThumbnails.getOrNull(index)
    }
}
