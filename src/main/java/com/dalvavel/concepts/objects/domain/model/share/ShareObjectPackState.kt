/*
 * Holds what the pack share screen shows: labels, text, link state and the pack's object ids, with
 * thumbnails and names assigned after construction.
 */
package com.dalvavel.concepts.objects.domain.model.share

import android.graphics.Bitmap
import androidx.annotation.StringRes

import com.dalvavel.concepts.core.ui.library.ObjectId

data class ShareObjectPackState(
    @StringRes val backButtonLabel: Int,
    val packName: String,
    val description: String,
    val generating: Boolean,
    val link: String?,
    val signedIn: Boolean,
    val objectIds: List<ObjectId>
) {

    val objectsCount get() = objectIds.size

    val objectBitmaps get() = List(objectsCount) { objectThumbnailBitmap(index = it) }

    private fun objectThumbnailBitmap(index: Int): Bitmap? =
        objectThumbnails.getOrNull(index)

    /**
     * These lateinit lists are outside the constructor, so equals, hashCode and copy ignore them.
     */
    internal lateinit var objectNames: List<String>

    internal lateinit var objectThumbnails: List<Bitmap?>
}
