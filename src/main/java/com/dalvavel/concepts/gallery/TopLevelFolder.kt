/*
 * Groups a top-level folder's id and name with the nullable id of its first drawing.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.model.GalleryId

data class TopLevelFolder(
    val folderId: GalleryId,
    val name: String,
    val firstDrawingId: GalleryId?
)
