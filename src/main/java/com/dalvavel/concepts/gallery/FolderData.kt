package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

data class FolderData(
    val source: ProjectSource,
    val id: GalleryId,
    val name: String,
    val parentIds: List<GalleryId>,
    val parentName: String
) {

    /**
     * Works out the top-level folder from the flattened `parentIds` list.
     *
     * A non-root folder with a single parent is its own top-level folder.
     * Otherwise, with at most one parent, the top-level id is the source's root id.
     * For deeper folders, it is the second-to-last entry of `parentIds`.
     */
    val topLevelFolderId = when {
        // With parentIds [A, B, C], the result is B. With [A] and a non-root id, the result is the
        // id itself.
        parentIds.size == 1 && !id.isRoot() -> id
        parentIds.size <= 1 -> GalleryId(source)
        else -> parentIds[parentIds.size - 2]
    }

    /**
     * This is null only when both the name and the ids are empty. A name with no ids points to the
     * source root.
     */
    val parent: ParentFolder? = if (parentName.isNotEmpty() || parentIds.isNotEmpty()) {
        ParentFolder(
            if (parentIds.isNotEmpty()) {
                parentIds.first()
            } else {
                GalleryId(source)
            },
            parentName
        )
    } else {
        null
    }

    companion object {
        /**
         * Both parentIds and parentName are empty, so parent is null and topLevelFolderId is
         * GalleryId(source).
         */
        fun rootLevel(source: ProjectSource, folderName: String) = FolderData(
            source,
            GalleryId(source),
            folderName,
            emptyList(),
            ""
        )
    }
}
