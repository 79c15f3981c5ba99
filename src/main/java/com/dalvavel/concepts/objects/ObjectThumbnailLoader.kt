/*
 * Adapts the objects repository into a plain function from an object ID to an optional thumbnail
 * bitmap.
 */
package com.dalvavel.concepts.objects

import android.graphics.Bitmap
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.objects.data.ObjectsRepository

/**
 * Object thumbnail loader.
 *
 * @param repository Objects repository.
 */
private class ObjectThumbnailLoader(
    private val repository: ObjectsRepository
): (ObjectId) -> Bitmap? {

    /**
     * Each call goes straight to the repository, and any null result is returned unchanged.
     */
    override fun invoke(objectId: ObjectId) = repository.objectThumbnail(objectId)

}
