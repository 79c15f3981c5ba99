/*
 * Builds an EditObjectPackState from a pack view item, preferring in-progress name and description
 * edits over the pack's saved values. Brush flags come from the pack's loaded state. The thumbnail
 * and name lists are then set in objectIds order, so index i of each list matches the i-th id.
 */
@file:JvmName("EditObjectPackStateKt")

package com.dalvavel.concepts.objects.domain.model.edit

import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.model.details.PackViewItem

fun editObjectPackState(
    objectPack: PackViewItem,
    backToPacks: Boolean,
    nameValue: String?,
    descriptionValue: String?,
    objectStates: Map<ObjectId, CanvasLibraryObjectElementState.Loaded>
): EditObjectPackState {
    val state = EditObjectPackState(
        backButtonLabel = if (backToPacks) {
            R.string.back_to_packs
        } else {
            R.string.back_to_objects
        },
        name = nameValue ?: objectPack.name,
        description = descriptionValue ?: objectPack.description ?: "",
        brushType = objectPack.state?.loaded?.flags?.contains(Flag.ApplyBrushType) ?: false,
        brushSize = objectPack.state?.loaded?.flags?.contains(Flag.ApplyBrushSize) ?: false,
        brushColor = objectPack.state?.loaded?.flags?.contains(Flag.ApplyBrushColor) ?: false,
        objectIds = objectPack.objectIds,
        revision = objectPack.revision,
    )

    // One entry per id, in objectIds order; an id with no thumbnail gets null.
    state.objectThumbnails = state.objectIds.map { objectId ->
        @Suppress("DEPRECATION")
        objectPack.objectThumbnails[objectId]
    }
    // An id missing from objectStates, or one whose name is null, gets an empty string.
    state.objectNames = state.objectIds.map { objectId ->
        objectStates[objectId]?.name ?: ""
    }
    return state
}
