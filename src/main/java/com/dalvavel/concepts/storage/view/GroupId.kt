package com.dalvavel.concepts.storage.view

import com.dalvavel.concepts.storage.model.GalleryId

sealed class GroupId(
    // Gallery id of the Gallery that the group represents or the time of the grouping if it's not by
    // folder.
    open val id: String
) {
    /**
     * The id is the gallery id's string value, so equal galleries give equal ids.
     */
    data class FolderId(val galleryId: GalleryId) : GroupId(galleryId.stringValue)
    data class Time(val rangeStart: String) : GroupId(rangeStart)
}
