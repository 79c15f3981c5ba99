/*
 * Wraps an optional pack view state and exposes its fields with fallbacks when the state or its
 * loaded part is absent. Names and flags default to empty or false, and the purchase status
 * defaults to Unpurchased. Object states and thumbnails are filled in after construction.
 */
package com.dalvavel.concepts.objects.model.details

import android.graphics.Bitmap
import com.dalvavel.concepts.core.PurchaseStatus
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.CanvasLibraryPackViewElementState
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackCreator

data class PackViewItem(
    val state: CanvasLibraryPackViewElementState? = null,
    val favoriteObjectIds: List<ObjectId> = emptyList(),
    val objectIds: List<ObjectId> = emptyList(),
    val revision: Int = 0
) {
    /**
     * These vars sit outside the constructor, so equals, hashCode and copy ignore them. A copy
     * starts with empty maps.
     */
    var objectStates: Map<ObjectId, CanvasLibraryObjectElementState.Loaded> = emptyMap()
    var objectThumbnails: Map<ObjectId, Bitmap> = emptyMap()

    val name: String
        get() = state?.loaded?.name ?: ""

    val description: String?
        get() = state?.loaded?.description

    val isFavorite: Boolean
        get() = state?.loaded?.isFavorite ?: false

    val isEditable: Boolean
        get() = state?.loaded?.canEdit ?: false

    val canAddObject: Boolean
        get() = state?.loaded?.canAddObject ?: false

    /**
     * True only for a loaded pack that cannot be edited but can be deleted. canEdit=false with
     * canDelete=true gives true, and canEdit=null with canDelete=true also gives true.
     */
    val isLocked: Boolean
        get() = state?.loaded != null && state?.loaded?.canEdit != true && state?.loaded?.canDelete == true


    /**
     * Missing purchase info counts as Unpurchased, so ObjectPackViewItem shows a purchase button
     * for it.
     */
    val purchaseState: PurchaseStatus
        get() = state?.loaded?.purchase?.status ?: PurchaseStatus.Unpurchased

    val creator: PackCreator?
        get() = state?.loaded?.creator

    val marketId: String?
        get() = state?.loaded?.purchase?.id

    val searchTerm: String?
        get() = state?.loaded?.searchTerm

    val warning: String?
        get() = state?.loaded?.warning

    /**
     * Unpurchased, and any status not listed, counts as unavailable.
     */
    val availableToUser: Boolean
        get() = when(purchaseState) {
            PurchaseStatus.Purchased, PurchaseStatus.Subscribed, PurchaseStatus.Trial, PurchaseStatus.Free -> true
            else -> false
        }
}
