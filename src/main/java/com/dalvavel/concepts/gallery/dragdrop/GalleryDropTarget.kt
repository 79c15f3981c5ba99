/*
 * Describes where a dragged gallery item can be dropped: onto a new folder to create, or onto an
 * existing folder, each tied to its ProjectSource.
 */
package com.dalvavel.concepts.gallery.dragdrop

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

sealed class GalleryDropTarget {
    data class CreateFolder(val projectSource: ProjectSource) : GalleryDropTarget()

    data class Folder(val projectSource: ProjectSource, val folderId: GalleryId) :
        GalleryDropTarget()
}
