/*
 * Holds the display model for one object pack in a list, built from a PackListItem by
 * fromPackListItem, which also looks up a store price and builds the buy button state. Thumbnails
 * and availabilities are assigned after construction, so thumbnail lookups need that assignment
 * first. Index accessors return null or an empty name past the end of their lists. The search
 * helpers split objectIds into at most two rows of maxColumns objects.
 */
package com.dalvavel.concepts.objects.model.list

import android.graphics.Bitmap
import com.dalvavel.concepts.core.PurchaseStatus
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackBadge
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.compose.model.BuyButtonState
import com.dalvavel.concepts.objects.compose.model.PackPurchaseButton
import com.dalvavel.concepts.objects.compose.model.buttonColors
import com.dalvavel.concepts.objects.compose.model.showAsButton
import com.dalvavel.concepts.objects.util.objectPackPrice
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.view.extensions.OverlayColors
import kotlin.math.ceil
import kotlin.math.min

data class ObjectPackListItem(
    val packId: PackId,
    val name: String,
    val description: String,
    val isLocked: Boolean,
    val isFavorite: Boolean,
    val isNew: Boolean,
    val isUpdated: Boolean,
    val buyButtonState: BuyButtonState,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val objectIds: List<ObjectId> = listOf(),
    val objectStates: List<CanvasLibraryObjectElementState.Loaded> = listOf(),
    val canShare: Boolean = false,
    val revision: Int = 0
    ) {
    // set after construction; not part of equals, hashCode or copy
    lateinit var objectThumbnails: List<Bitmap?>

    /**
     * Like objectThumbnails, this is left out of equals, hashCode and copy, so a copy starts with
     * an empty list.
     */
    var objectAvailabilities: List<Boolean> = listOf()

    /**
     * Share appears in the menu only when canShare is true. View and Edit are enabled together
     * only when canEdit is true, and Delete only when canDelete is true.
     */
    val packContextMenuOptions: ListContextMenuOptions
        get() = ListContextMenuOption.entries
            .filter { it != ListContextMenuOption.Share || canShare }
            .let {
                ListContextMenuOptions(
                    all = it,
                    enabled = buildSet {
                        if (canEdit) {
                            add(ListContextMenuOption.View)
                            add(ListContextMenuOption.Edit)
                        }
                        if (canShare) add(ListContextMenuOption.Share)
                        if (canDelete) add(ListContextMenuOption.Delete)
                    }
                )
            }

    /**
     * Accessing objectThumbnails before it is assigned throws, because the property is lateinit.
     * An out-of-range index gives null.
     */
    fun objectThumbnailBitmap(index: Int): Bitmap? {
        return objectThumbnails.getOrNull(index)
    }

    fun objectName(index: Int): String {
        // Indexes past objectStates give an empty name, since objectStates can be shorter than
        // objectIds.
        return if (index < objectStates.size) {
            objectStates[index].name
        } else {
            ""
        }
    }

    fun objectState(index: Int): CanvasLibraryObjectElementState.Loaded? {
        return objectStates.getOrNull(index)
    }

    val objectsCount: Int
        get() = objectIds.size

    // derived properties

    val showDescription: Boolean
        get() = description.isNotBlank() && !canEdit && buyButtonState.showAsButton

    // calculates rows for search results.
    // maxColumns equals a number of objects per row,
    // ie if this pack has 5 objects and maxColumns = 3
    // it must return 2 (5=3+2 results for the first and second row)
    // Max 2 rows
    fun searchResultRows(maxColumns: Int): Int {
        return if (objectsCount != 0) {
            min(ceil(objectsCount.toDouble() / maxColumns).toInt(), 2)
        } else {
            0
        }
    }

    fun searchResultColumnsForRow(rowIndex: Int, maxColumns: Int): Int {
        // With 5 objects and maxColumns 3, row 0 gives 3, row 1 gives 2 and row 2 gives 0.
        if (objectsCount == 0) return 0

        val firstIndexAtRow = rowIndex * maxColumns
        // Rows that start beyond the last object are empty.
        if (firstIndexAtRow >= objectsCount) return 0

        return min(maxColumns, objectsCount - firstIndexAtRow)
    }

    /**
     * True only when the objects overflow the two rows shown. For example, 7 objects with
     * maxColumns 3 gives 7 > 6, which is true.
     */
    fun showShowMoreSearchResultsButton(maxColumns: Int): Boolean =
        objectsCount > maxColumns * 2

    companion object {
        fun fromPackListItem(
            packListItem: PackListItem,
            iapResults: IAPResults?,
            colors: OverlayColors,
            sharingEnabled: Boolean,
        ): ObjectPackListItem {
            // The price stays null when there are no IAP results or the pack has no purchase id.
            val priceLabel = iapResults?.let {
                val productId = packListItem.state?.purchase?.id
                productId?.let {
                    iapResults.objectPackPrice(productId)
                }
            }

            return ObjectPackListItem(
                packId = packListItem.packId,
                name = packListItem.name,
                description = packListItem.description,
                isLocked = packListItem.isLocked,
                isFavorite = packListItem.isFavorite,
                isNew = packListItem.packBadge == PackBadge.New,
                isUpdated = packListItem.packBadge == PackBadge.Updated,
                buyButtonState = createPackButtonState(
                    purchaseStatus = packListItem.purchaseState,
                    price = priceLabel,
                    colors
                ),
                canEdit = packListItem.canEdit,
                canDelete = packListItem.canDelete,
                objectIds = packListItem.objectIds,
                objectStates = packListItem.objectStates.map { it.value },
                canShare = sharingEnabled && packListItem.canEdit,
                revision = packListItem.revision,
            ).apply {
                // These must be set here because the constructor does not take them.
                objectThumbnails = packListItem.objectThumbnails
                objectAvailabilities = packListItem.objectAvailabilities
            }
        }

        private fun createPackButtonState(
            purchaseStatus: PurchaseStatus,
            price: String?,
            colors: OverlayColors
        ): BuyButtonState {
            // Only Unpurchased carries the price into the button type.
            val buttonType = when (purchaseStatus) {
                PurchaseStatus.Unpurchased -> PackPurchaseButton.ToPurchase(price)
                PurchaseStatus.Purchased -> PackPurchaseButton.Purchased
                PurchaseStatus.Subscribed -> PackPurchaseButton.Subscribed
                PurchaseStatus.Trial -> PackPurchaseButton.Trial
                PurchaseStatus.Free -> PackPurchaseButton.Free
            }
            // Enabling depends on a non-blank price alone, whatever the purchase status.
            val enabled = price != null && price.isNotBlank()

            return BuyButtonState(
                packPurchaseButton = buttonType,
                enabled = enabled,
                buttonColors = buttonColors(buttonType.showAsButton(enabled), colors)
            )
        }
    }
}
