/*
 * Models one pack row: its id, an optional loaded state, its object ids and a revision number.
 * Each getter reads from the state and falls back to an empty string, false, null or Unpurchased
 * when the state is null. That way an item built from only a pack id can be shown before it loads.
 */
package com.dalvavel.concepts.objects.model.list

import android.graphics.Bitmap
import com.dalvavel.concepts.core.PurchaseStatus
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryPackListElementState
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackBadge
import com.dalvavel.concepts.core.ui.library.PackId

/**
 * The vars in the body sit outside the constructor, so equals, hashCode, toString and copy ignore
 * them. A copy starts with empty thumbnails, availabilities and states.
 */
data class PackListItem(
    val packId: PackId,
    val state: CanvasLibraryPackListElementState.Loaded? = null,
    val objectIds: List<ObjectId> = emptyList(),
    val revision: Int = 0,
) {
    val name: String get() = state?.name ?: ""
    val description: String get() = state?.description ?: ""
    val isFavorite: Boolean get() = state?.isFavorite == true
    val isLocked: Boolean get() = state?.isLocked == true
    val canEdit: Boolean get() = state?.canEdit == true
    val canDelete: Boolean get() = state?.canDelete == true
    /**
     * If either the state or its purchase is null, the status falls back to Unpurchased and
     * marketId is null.
     */
    val purchaseState: PurchaseStatus get() = state?.purchase?.status ?: PurchaseStatus.Unpurchased
    val marketId: String? get() = state?.purchase?.id
    val packBadge: PackBadge? get() = state?.badge

    /**
     * Thumbnails of the pack's objects.
     */
    var objectThumbnails = emptyList<Bitmap?>()

    /**
     * The availability of the pack's objects.
     */
    var objectAvailabilities = emptyList<Boolean>()

    /**
     * The loaded states of the pack's objects, keyed by object id.
     */
    var objectStates = emptyMap<ObjectId, CanvasLibraryObjectElementState.Loaded>()
}
