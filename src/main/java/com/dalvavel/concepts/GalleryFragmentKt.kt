/*
 * Finds the id of the first drawing to show, searching the flat list first and then only the first
 * group's content, and returns null when neither holds a drawing.
 */
@file:JvmName("GalleryFragmentKt")

package com.dalvavel.concepts

import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.storage.model.GalleryDrawing
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.model.GalleryItem

internal fun firstDrawing(
    flatList: List<GalleryItem>,
    groupingLists: List<GalleryRepository.MainPanelContent.Group>?
): GalleryId? =
    (flatList.firstOrNull { it is GalleryDrawing } ?: run {
        // A null or empty group list ends the search with null.
        if (groupingLists.isNullOrEmpty()) {
            null
        } else {
            groupingLists[0].content.firstOrNull { it is GalleryDrawing }
        }
    })?.id
