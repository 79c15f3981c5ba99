/*
 * Defines the closed set of user interactions the UI can report, each as a subtype of one sealed
 * class so a handler can match them exhaustively with `when`. Interactions without a payload are
 * data objects: there is a single instance of each, and it prints as its own name. Interactions
 * that carry values are data classes, so their equality, hashing and copy come from their
 * constructor properties. Several text-carrying events override the generated toString so that
 * only the text's length appears when the event is printed. No state or logic lives here; the code
 * that receives an event decides what it does.
 */
package com.dalvavel.concepts.objects

import android.graphics.Bitmap
import android.graphics.Point
import androidx.compose.ui.geometry.Offset
import com.dalvavel.concepts.core.ui.library.Issues
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.model.Photo
import com.dalvavel.concepts.objects.model.details.DetailContextMenuOption
import com.dalvavel.concepts.objects.model.list.ListContextMenuOption

/**
 * Because the class is sealed, a `when` over UIEvent without an else branch must name every
 * subtype, so adding a subtype here stops such a `when` from compiling until it handles the new
 * case.
 */
sealed class UIEvent {
    data class AddTagValueChanged(val tag: String): UIEvent()
    data object AddTagCancelled: UIEvent()
    data object AddObjectToPack: UIEvent()
    data object CloseButtonTapped: UIEvent()
    /**
     * Issues is nullable, so this event can be sent without any issues value; two taps that differ
     * only in issues are not equal.
     */
    data class ObjectTappedFromList(
        val packId: PackId,
        val objectId: ObjectId,
        val issues: Issues?
    ): UIEvent()
    data class ObjectTappedFromPack(
        val objectId: ObjectId,
        val issues: Issues?
    ): UIEvent()
    /**
     * Unlike ObjectDraggedFromList, packId and bitmap may be null here, so a receiver must handle
     * a drag that has no pack or no bitmap.
     */
    data class ObjectDragged(
        val packId: PackId?,
        val objectId: ObjectId,
        val offset: Offset,
        val bitmap: Bitmap?
    ): UIEvent()
    data class ObjectLongDragged(val objectId: ObjectId): UIEvent()
    data class ObjectFavorited(val objectId: ObjectId): UIEvent()
    /**
     * from and to are plain Ints with no bounds check here, so a receiver that indexes a list with
     * them must validate them first.
     */
    data class ObjectReordered(val from: Int, val to: Int): UIEvent()
    data object ObjectReorderEnded: UIEvent()
    data class ObjectDraggedFromList(
        val packId: PackId,
        val objectId: ObjectId,
        val position: Point?
    ): UIEvent()
    data class ObjectDraggedFromPack(
        val objectId: ObjectId,
        val position: Point?
    ): UIEvent()
    data object ObjectBrushColorToggled: UIEvent()
    data object ObjectBrushTypeToggled: UIEvent()
    data object ObjectBrushSizeToggled: UIEvent()
    data object PackBrushColorToggled: UIEvent()
    data object PackBrushTypeToggled: UIEvent()
    data object PackBrushSizeToggled: UIEvent()
    data class PackDetailSearchUpdated(val query: String): UIEvent() {
        /**
         * Only the length is printed, so a query of "cats" prints as
         * PackDetailSearchUpdated(querylength:4). equals and hashCode still compare the full
         * query.
         */
        override fun toString() = "PackDetailSearchUpdated(querylength:${query.length})"
    }
    data object PackDetailSearchCleared: UIEvent()
    data object CreatePackTapped: UIEvent()
    data class PackNameChanged(val newName: String): UIEvent() {
        /**
         * This override prints the length without parentheses, for example "PackNameChanged
         * length:5", which differs from the format of the search events.
         */
        override fun toString() = "PackNameChanged length:${newName.length}"
    }
    data class PackDescriptionChanged(val newDescription: String): UIEvent() {
        override fun toString() = "PackDescriptionChanged length:${newDescription.length}"
    }
    data class TagEntryFocused(val focused: Boolean): UIEvent()
    data class PackCreated(val name: String): UIEvent()
    data class PackSelected(val packId: PackId): UIEvent()
    data object ShowNamesInGridToggled: UIEvent()
    data object ApplyPropertiesToAllObjects: UIEvent()
    data class HighlightAddObjectFromSelection(val highlight: Boolean): UIEvent()
    data class RemoveTag(val tag: String): UIEvent()
    /**
     * As with the pack name, printing this event shows only the length of newName; the name itself
     * stays out of the string.
     */
    data class ObjectNameChanged(val newName: String): UIEvent() {
        override fun toString() = "ObjectNameChanged length:${newName.length}"
    }
    data object EditPackDetails: UIEvent()
    data object CloseEditPackScreen: UIEvent()
    data object PackEditDeleteChosen: UIEvent()
    data object PackEditShareChosen: UIEvent()
    data object PackClosed: UIEvent()
    data object CreateLinkTapped: UIEvent()
    data object SharePackShareLinkTapped: UIEvent()
    data object SharePackCopyToClipboardTapped: UIEvent()
    data object ShareUnsharePackTapped: UIEvent()
    data object ShareTermsOfServiceTapped: UIEvent()
    data object SharePrivacyPolicyTapped: UIEvent()
    data object UnlockSharingCreateAnAcccountTapped: UIEvent()
    data class ObjectEditDeleteChosen(val objectId: ObjectId): UIEvent()
    data class EditNextObject(val nextObjectId: ObjectId): UIEvent()
    data class EditPrevObject(val prevObjectId: ObjectId): UIEvent()
    data object CloseEditObjectScreen: UIEvent()
    data object PackFavoritedView: UIEvent()
    data class PackFavoritedList(val packId: PackId): UIEvent()
    data class ImageDragged(val photo: Photo, val offset: Offset): UIEvent()
    data class ImageDropped(val drop: ImageDrop): UIEvent()
    data object CloseSharePackScreen: UIEvent()
    data object GoToProShop: UIEvent()
    /**
     * With the default null, BuyPackSelected() carries no pack, and every such instance equals
     * every other.
     */
    data class BuyPackSelected(val packId: PackId? = null): UIEvent()
    data class BuyPack(val marketId: String): UIEvent()
    data object CloseBuyScreen: UIEvent()
    data object BuyMonthly: UIEvent()
    data object BuyYearly: UIEvent()
    data object FilterCleared: UIEvent()
    data class FilterActivated(val filter: SectionFilter): UIEvent()
    data object ImagesBrowseTapped : UIEvent()
    data object ImagesSearchTapped : UIEvent()
    /**
     * For the images search, an empty query prints as ImagesDetailSearchUpdated(querylength:0).
     */
    data class ImagesDetailSearchUpdated(val query: String): UIEvent() {
        override fun toString() = "ImagesDetailSearchUpdated(querylength:${query.length})"
    }
    data object ImagesDetailSearchCleared: UIEvent()
    data class ImagesShowMoreTapped(val searchQuery: String): UIEvent()
    /**
     * The generated toString prints all four strings in full, because this class does not override
     * it.
     */
    data class ImageResultTapped(
        val id: String,
        val downloadUrl: String,
        val webUrl: String,
        val author: String,
    ): UIEvent()
    data object ImagesClosed : UIEvent()
    data object RetryAgeSignals: UIEvent()
    data object SignInTapped: UIEvent()
    data object EnablePexelsTapped: UIEvent()
    data object ReviewPexelsTermsTapped: UIEvent()
    data object PexelsTermsSwitchToggled: UIEvent()
    data class PackAuthorTapped(val url: String) : UIEvent()
    data object MarketSectionVisibilityToggled : UIEvent()
    data object FavoritesSectionVisibilityToggled : UIEvent()
    data object MyPacksSectionVisibilityToggled : UIEvent()
    data object ImagesSectionVisibilityToggled : UIEvent()
    data object DropCancelled : UIEvent()
    data object InfoButtonTapped : UIEvent()
    data class PackListContextMenuOpen(val rowId: String, val packId: PackId) : UIEvent()
    data class PackListContextMenuOptionChosen(
        val packId: PackId,
        val menuOption: ListContextMenuOption
    ) : UIEvent()

    data object ClosePackListContextMenu : UIEvent()
    data class PackDetailContextMenuOpen(val rowId: String, val objectId: ObjectId) : UIEvent()
    /**
     * inFavoritesSection takes part in equality, so the same option chosen for the same object
     * inside and outside the favorites section gives two unequal events.
     */
    data class PackDetailContextMenuOptionChosen(
        val objectId: ObjectId,
        val menuOption: DetailContextMenuOption,
        val inFavoritesSection: Boolean
    ) : UIEvent()

    data object ClosePackDetailContextMenu : UIEvent()

    /**
     * The list search follows the same rule, printing the query's length and never its text.
     */
    data class ListSearchUpdated(val query: String) : UIEvent() {
        override fun toString() = "ListSearchUpdated(querylength:${query.length})"

    }

    data object ListSearchCleared : UIEvent()
    data object ListSearchSubmitted : UIEvent()
}
