/*
 * Maps a stored GalleryFolder to FolderInfo, passing id, name and description through and
 * formatting both dates for presentation.
 */
@file:JvmName("ModelsKt")

package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.iso8601ToPresentation
import com.dalvavel.concepts.storage.model.GalleryFolder

internal fun GalleryFolder.toFolderInfo(): FolderInfo {
    return FolderInfo(
        id,
        name,
        description,
        presentationDate(),
        modifiedDate.iso8601ToPresentation()
    )
}
