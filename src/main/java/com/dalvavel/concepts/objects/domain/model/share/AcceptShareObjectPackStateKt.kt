/*
 * Builds an AcceptShareObjectPackState from a pack view item, taking each object's thumbnail from
 * the pack and its name from the loaded object states.
 */
package com.dalvavel.concepts.objects.domain.model.share

import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.model.details.PackViewItem

internal fun acceptShareObjectPackState(
    packId: PackId,
    objectPack: PackViewItem,
    objectStates: Map<ObjectId, CanvasLibraryObjectElementState.Loaded>,
): AcceptShareObjectPackState {
    // Both lateinit lists are set before returning, since reading either unset throws.
    return AcceptShareObjectPackState(
        packId = packId,
        packName = objectPack.name,
        objectIds = objectPack.objectIds
    ).apply {
        // A missing thumbnail stays null in its place, so indexes match objectIds.
        objectThumbnails = objectIds.map { objectPack.objectThumbnails[it] }
        // An id missing from objectStates gets an empty name, keeping indexes aligned with
        // objectIds.
        objectNames = objectIds.map {
            objectStates[it]?.name ?: ""
        }
    }
}
