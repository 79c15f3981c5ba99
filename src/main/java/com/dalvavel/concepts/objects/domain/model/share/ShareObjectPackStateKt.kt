/*
 * Maps a pack view item and screen flags into a ShareObjectPackState. It picks the back label and
 * fills both lateinit lists in the order of the pack's object ids.
 */
@file:JvmName("ShareObjectPackStateKt")

package com.dalvavel.concepts.objects.domain.model.share

import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.model.details.PackViewItem

internal fun shareObjectPackState(
    objectPack: PackViewItem,
    backToPacks: Boolean,
    generating: Boolean,
    link: String?,
    signedIn: Boolean,
    objectStates: Map<ObjectId, CanvasLibraryObjectElementState.Loaded>
): ShareObjectPackState {
    // When backToPacks is true the back button reads "back to packs", otherwise "back to objects".
    // A null description becomes an empty string.
    return ShareObjectPackState(
        backButtonLabel = if (backToPacks) R.string.back_to_packs else R.string.back_to_objects,
        packName = objectPack.name,
        description = objectPack.description ?: "",
        generating = generating,
        link = link,
        signedIn = signedIn,
        objectIds = objectPack.objectIds
    ).apply {
        // An id without a thumbnail keeps a null in its place, so indexes match objectIds.
        objectThumbnails = objectIds.map { objectPack.objectThumbnails[it] }
        // An id with no loaded state gets an empty name, so names also stay one per id.
        objectNames = objectIds.map { objectStates[it]?.name ?: "" }
    }
}
