/*
 * Builds an immutable UI model for one object pack's detail screen from a PackViewItem and the
 * store's purchase results. fromPackViewItem finds the pack's SKU price, derives the purchase
 * button state and its enabled flag, and picks the description text. It then sets the thumbnail
 * map. Pack-level fields are copied from packViewItem once, at construction. Per-object lookups
 * read packViewItem's objectStates map on every call.
 */
package com.dalvavel.concepts.objects.model.details

import android.graphics.Bitmap
import com.dalvavel.concepts.core.PurchaseStatus
import com.dalvavel.concepts.core.ui.CanvasLibraryObjectElementState
import com.dalvavel.concepts.core.ui.library.Issues
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackCreator
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.compose.model.PackPurchaseButton
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.ObjectPackSku

data class ObjectPackViewItem(
    val packViewItem: PackViewItem,
    val description: String,
    val purchaseButtonEnabled: Boolean,
    val packPurchaseButton: PackPurchaseButton,
    val revision: Int = 0
) {

    /**
     * Assigned in fromPackViewItem right after construction. It is declared in the body, so it is
     * left out of equals, hashCode and copy. An instance made by copy() throws on access until
     * this is set again.
     */
    lateinit var objectThumbnails: Map<ObjectId, Bitmap>

    /**
     * A live getter rather than a copied value, because PackViewItem.objectStates is a var that
     * can be replaced after this item is built.
     */
    private val objectStates: Map<ObjectId, CanvasLibraryObjectElementState.Loaded>
        get() = packViewItem.objectStates

    /**
     * These pack fields are snapshots taken at construction; a later reassignment of values on
     * packViewItem is not reflected here.
     */
    val objectIds: List<ObjectId>                      = packViewItem.objectIds
    val favoriteObjectIds: List<ObjectId>              = packViewItem.favoriteObjectIds
    val name: String                                   = packViewItem.name
    val isFavorite: Boolean                            = packViewItem.isFavorite
    val isEditable: Boolean                            = packViewItem.isEditable
    val canAddObject: Boolean                          = packViewItem.canAddObject
    val author: PackCreator?                           = packViewItem.creator
    val isLocked: Boolean                              = packViewItem.isLocked
    val warning: String?                               = packViewItem.warning

    fun objectThumbnailBitmap(objectId: ObjectId): Bitmap? {
        return objectThumbnails[objectId]
    }

    fun objectName(objectId: ObjectId): String {
        // Returns an empty string for an id that has no entry in objectStates.
        return (objectStates[objectId] as? CanvasLibraryObjectElementState.Loaded)?.name ?: ""
    }

    fun objectDescription(objectId: ObjectId): String {
        // Joins the tags with the default ", " separator, so tags ["chair", "wood"] give "chair,
        // wood"; an unknown id gives "".
        return (objectStates[objectId] as? CanvasLibraryObjectElementState.Loaded)?.searchTags?.joinToString { it } ?: ""
    }

    /**
     * Returns null for an unknown id and true only when the object can be imported and reports no
     * issues.
     */
    fun objectImportable(objectId: ObjectId): Boolean? {
        return (objectStates[objectId] as? CanvasLibraryObjectElementState.Loaded)?.let {
            it.canImport && it.issues == null
        }
    }

    /**
     * Depends only on canImport. An object that is importable but has issues is therefore neither
     * importable here nor locked.
     */
    fun objectLocked(objectId: ObjectId): Boolean? {
        return (objectStates[objectId] as? CanvasLibraryObjectElementState.Loaded)?.let {
            !it.canImport
        }
    }

    fun objectIssues(objectId: ObjectId): Issues? {
        return (objectStates[objectId] as? CanvasLibraryObjectElementState.Loaded)?.issues
    }

    companion object {
        fun fromPackViewItem(
            packViewItem: PackViewItem,
            iapResults: IAPResults,
            stringValue:(resId: Int) -> String
        ) : ObjectPackViewItem {
            // Matches the SKU whose packMarketId equals the pack's purchase id. With no match the
            // price is empty.
            val objectPackSkus = iapResults.skus.filter { it.sku is ObjectPackSku }
            val objectPackSku =
                objectPackSkus.firstOrNull { (it.sku as ObjectPackSku).packMarketId == packViewItem.state?.loaded?.purchase?.id }
            val marketPrice: String = objectPackSku?.price ?: ""
            val packPurchaseButton = createPackButtonState(packViewItem.purchaseState, marketPrice)
            // Unpurchased with no matching SKU still yields ToPurchase(""), but the button stays
            // disabled because the price is blank.
            val purchaseButtonEnabled = packPurchaseButton is PackPurchaseButton.ToPurchase && marketPrice.isNotBlank()

            // A non-empty pack description wins; editable packs without one get a prompt to add
            // objects; otherwise the description is empty.
            val description = when {
                packViewItem.description.isNullOrEmpty() == false -> packViewItem.description!!
                packViewItem.isEditable -> stringValue(R.string.object_pack_add_object_description)
                else -> ""
            }

            return ObjectPackViewItem(
                packViewItem = packViewItem,
                description = description,
                packPurchaseButton = packPurchaseButton,
                purchaseButtonEnabled = purchaseButtonEnabled,
                revision = packViewItem.revision
            ).apply {
                objectThumbnails = packViewItem.objectThumbnails
            }
        }

        /**
         * The when is an expression without else, so each new PurchaseStatus value needs its own
         * branch here.
         */
        private fun createPackButtonState(purchaseStatus: PurchaseStatus, price: String): PackPurchaseButton {
            return when (purchaseStatus) {
                PurchaseStatus.Unpurchased -> PackPurchaseButton.ToPurchase(price)
                PurchaseStatus.Purchased -> PackPurchaseButton.Purchased
                PurchaseStatus.Subscribed -> PackPurchaseButton.Subscribed
                PurchaseStatus.Trial -> PackPurchaseButton.Trial
                PurchaseStatus.Free -> PackPurchaseButton.Free
            }
        }
    }
}
