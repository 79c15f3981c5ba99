/*
 * Turns a selected pack and current UI flags into an ObjectPackDetailState. It first works out the
 * buy button and add-object button states, then builds the ordered rows: title, optional credits,
 * the view toggle, an optional favorites section, every pack object and an optional add button. A
 * favorited object appears twice, once in the favorites section and again in the main list, with
 * different keys.
 */
package com.dalvavel.concepts.objects.domain.model.details

import com.dalvavel.concepts.objects.compose.model.BuyButtonState
import com.dalvavel.concepts.objects.compose.model.PackPurchaseButton
import com.dalvavel.concepts.objects.compose.model.buttonColors
import com.dalvavel.concepts.objects.model.details.ObjectPackViewItem
import com.dalvavel.concepts.objects.model.details.buildObjectContextMenuOptions
import com.dalvavel.concepts.view.extensions.OverlayColors

fun buildObjectPackDetailsState(
    selectedPack: ObjectPackViewItem,
    isSubscriber: Boolean,
    showNamesInGrid: Boolean,
    openContextMenuRowId: String?,
    highlightAddObject: Boolean,
    objectDragged: String?,
    colors: OverlayColors,
    shareEnabled: Boolean,
): ObjectPackDetailState {
    // Only a ToPurchase button counts as disabled, and the same flag drives both the enabled state
    // and the colors below.
    val isButtonDisabled = selectedPack.packPurchaseButton is PackPurchaseButton.ToPurchase
    // Editable packs get no buy button at all (null). Every other pack gets one.
    val purchaseBtnState = when (selectedPack.isEditable) {
        true -> null
        false -> BuyButtonState(
            packPurchaseButton = selectedPack.packPurchaseButton,
            enabled = !isButtonDisabled,
            buttonColors = buttonColors(isButtonDisabled, colors)
        )
    }
    // Highlight wins over canAddObject, so highlightAddObject true with canAddObject false still
    // yields Highlighted.
    val addObjectState = when {
        highlightAddObject -> AddObjectButtonState.Highlighted
        selectedPack.canAddObject -> AddObjectButtonState.Enabled
        else -> AddObjectButtonState.Disabled
    }

    val listItems = buildList {
        add(
            ObjectPackDetailsItem.Title(
                selectedPack.name,
                selectedPack.description,
                selectedPack.isFavorite,
                selectedPack.isEditable,
                buyButtonState = purchaseBtnState
            )
        )
        // Credits are added only when the pack has an author. A null author adds nothing.
        selectedPack.author?.let {
            ObjectPackDetailsItem.Credits(it.name, it.url)
        }?.let(::add)
        add(ObjectPackDetailsItem.SearchAndViewToggle(showNamesInGrid))
        // The heading and the Break below share this condition, so an empty favorites list adds no
        // empty section around nothing.
        if (selectedPack.favoriteObjectIds.isNotEmpty()) {
            add(ObjectPackDetailsItem.FavoritesHeading)
        }
        // Favorite rows are always marked isFavorite and inFavorites, which keeps their keys apart
        // from the same objects' rows in the main list.
        addAll(
            selectedPack.favoriteObjectIds.map { id ->
                ObjectPackDetailsItem.Object(
                    objectId = id,
                    objectName = selectedPack.objectName(id),
                    objectDescription = selectedPack.objectDescription(id),
                    bitmap = selectedPack.objectThumbnailBitmap(id),
                    isFavorite = true,
                    inFavorites = true,
                    isImportable = selectedPack.objectImportable(id),
                    isLocked = selectedPack.objectLocked(id),
                    isEditable = selectedPack.isEditable,
                    issues = selectedPack.objectIssues(id),
                )
            }
        )
        if (selectedPack.favoriteObjectIds.isNotEmpty()) {
            add(ObjectPackDetailsItem.Break)
        }
        // Main-list rows check favorite membership per id, and inFavorites stays false so their
        // keys stay unique.
        addAll(
            selectedPack.objectIds.map { id ->
                ObjectPackDetailsItem.Object(
                    objectId = id,
                    objectName = selectedPack.objectName(id),
                    objectDescription = selectedPack.objectDescription(id),
                    bitmap = selectedPack.objectThumbnailBitmap(id),
                    isFavorite = id in selectedPack.favoriteObjectIds,
                    inFavorites = false,
                    isImportable = selectedPack.objectImportable(id),
                    isLocked = selectedPack.objectLocked(id),
                    isEditable = selectedPack.isEditable,
                    issues = selectedPack.objectIssues(id),
                )
            }
        )
        // The add row is shown only for editable packs, yet addObjectState is still computed and
        // feeds highlightAddButton below.
        if (selectedPack.isEditable) {
            add(ObjectPackDetailsItem.AddObject(addObjectState))
        }
    }

    // packLocked is true only for an editable pack viewed by a non-subscriber. The context menu
    // depends only on canAddObject.
    return ObjectPackDetailState(
        packDetails = selectedPack,
        packLocked = selectedPack.isEditable && !isSubscriber,
        showNamesInGrid = showNamesInGrid,
        openContextMenuRowId = openContextMenuRowId,
        highlightAddButton = addObjectState == AddObjectButtonState.Highlighted,
        contextMenuItems = buildObjectContextMenuOptions(
            selectedPack.canAddObject
        ),
        draggedItemId = objectDragged,
        warning = selectedPack.warning,
        items = listItems
    )
}
