/*
 * Identifies a side panel folder by its project source and folder id.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

data class SidePanelIndex(
    val source: ProjectSource,
    val folderId: GalleryId,
)
