/*
 * Holds a gallery folder's id, name, description and two dates as plain strings.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.model.GalleryId

data class FolderInfo(
    val id: GalleryId,
    val name: String,
    val description: String,
    val presentationDate: String,
    val modifiedDate: String
)
