/*
 * One folder entry in the side panel, holding its id, name, project source and thumbnail.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

data class SidePanelFolder(
    val id: GalleryId,
    val name: String,
    val source: ProjectSource,
    val thumbnail: SidePanelThumbnail,
)
