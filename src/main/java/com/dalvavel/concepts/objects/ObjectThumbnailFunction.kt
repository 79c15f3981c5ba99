/*
 * Exposes the repository's thumbnail lookup as a plain function from object id to bitmap, passing
 * null results through.
 */
package com.dalvavel.concepts.objects

import android.graphics.Bitmap

import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.objects.data.ObjectsRepository

internal class ObjectThumbnailFunction(private val repository: ObjectsRepository) : (ObjectId) -> Bitmap? {
    override fun invoke(objectId: ObjectId): Bitmap? =
        repository.objectThumbnail(objectId)
}
