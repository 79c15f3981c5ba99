/*
 * Declares how thumbnails for a drawing in a project are loaded: its orientation, a bitmap for a
 * target size, a mutable bitmap, or raw bytes. Each call may throw IOException, and the bitmap and
 * byte results may be null.
 */
package com.dalvavel.concepts.common

import android.graphics.Bitmap
import android.graphics.Point
import com.dalvavel.concepts.data.Loader
import java.io.IOException

interface ThumbnailLoader : Loader {
    @Throws(IOException::class)
    fun orientation(
        projectId: String,
        drawingId: String,
        currentOrientation: Orientation,
        useCache: Boolean,
    ): Orientation

    @Throws(IOException::class)
    fun loadBitmap(projectId: String, drawingId: String, targetThumbnailSize: Point, useCache: Boolean): Bitmap?
    @Throws(IOException::class)
    fun loadBitmapMutable(projectId: String, drawingId: String): Bitmap?
    @Throws(IOException::class)
    fun loadByteArray(projectId: String, drawingId: String): ByteArray?
}
