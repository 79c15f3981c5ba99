/*
 * Holds one library object while it is being edited: the loaded engine state, an optional bitmap
 * and whether editing began from the favorites section, with name, favorite flag, tags and flags
 * read from that state.
 */
package com.dalvavel.concepts.objects.data

import android.graphics.Bitmap
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.library.ObjectId

data class EditingObject(
    val objectId: ObjectId,
    val objectState: CanvasLibraryObjectElementState.Loaded,
    val bitmap: Bitmap?,
    val inFavoritesSection: Boolean
) {
    val name = objectState.name
    val isFavorite = objectState.isFavorite
    val tags = objectState.searchTags
    val flags = objectState.flags
}
