/*
 * Builds an EditObjectState for one object, preferring an in-progress name edit over the original
 * name and turning the flag list into three brush booleans. The back label is always the objects
 * label.
 */
@file:JvmName("EditObjectStateKt")

package com.dalvavel.concepts.objects.domain.model.edit

import android.graphics.Bitmap
import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.objects.R

fun editObjectState(
    objectId: ObjectId,
    originalName: String,
    nameValue: String?,
    isFavorite: Boolean,
    tags: List<String>,
    flags: List<Flag>,
    bitmap: (ObjectId) -> Bitmap?,
    entryFocused: Boolean,
    newTagFieldValue: String?,
    navButtons: EditObjectNavButtons
): EditObjectState {
    val state = EditObjectState(
            objectId = objectId,
            backButtonLabel = R.string.back_to_objects,
            name = nameValue ?: originalName,
            tags = tags,
            isFavorite = isFavorite,
            brushType = flags.contains(Flag.ApplyBrushType),
            brushSize = flags.contains(Flag.ApplyBrushSize),
            brushColor = flags.contains(Flag.ApplyBrushColor),
            entryFocused = entryFocused,
            newTagFieldValue = newTagFieldValue,
            navButtons = navButtons
        )
        // This is set after construction because the thumbnail is a body property; the callback
        // may return null, which leaves no thumbnail.
        state.objectThumbnail = bitmap(objectId)
    return state
}
