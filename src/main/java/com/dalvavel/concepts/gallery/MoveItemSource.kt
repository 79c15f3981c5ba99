/*
 * Describes where a moved item comes from: an element inside a project source, identified by
 * parent, element and folder flag, or external Concepts files.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

sealed class MoveItemSource {
    data class Concepts(
        val source: ProjectSource,
        val parentId: GalleryId,
        val elementId: GalleryId,
        val isFolder: Boolean,
    ) : MoveItemSource()
    data object ExternalConceptsFiles : MoveItemSource()
}
