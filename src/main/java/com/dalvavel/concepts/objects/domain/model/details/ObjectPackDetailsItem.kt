/*
 * Defines the rows of a pack details list as one sealed hierarchy, and each row hands the base
 * class a viewId that serves as its list key. Most rows use a fixed key, so each of them should
 * appear at most once per list. Object rows build their key from the object id and inFavorites, so
 * object "a" gets "a-objectId-true" in the favorites section and "a-objectId-false" in the pack
 * section.
 */
package com.dalvavel.concepts.objects.domain.model.details

import android.graphics.Bitmap

import com.dalvavel.concepts.core.ui.library.Issues
import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.objects.compose.model.BuyButtonState

sealed class ObjectPackDetailsItem(val viewId: String) {
    data class Title(
        val packName: String,
        val packDescription: String,
        val isFavourite: Boolean,
        val isEditable: Boolean,
        val buyButtonState: BuyButtonState?,
    ) : ObjectPackDetailsItem("detailsTitle")

    data class Credits(val credits: String, val creditsUrl: String?) :
        ObjectPackDetailsItem("detailsCredits")

    data class SearchAndViewToggle(val namesVisibleInGrid: Boolean) :
        ObjectPackDetailsItem("detailsListType")

    data object FavoritesHeading : ObjectPackDetailsItem("listIdFavoritesHeading")

    // key has 'inFavorites' to get away from "duplicate key in my list" errors
    // when 'favorites' and 'pack' both have the same object.
    data class Object(
        val objectId: ObjectId,
        val objectName: String,
        val objectDescription: String,
        val bitmap: Bitmap?,
        val isFavorite: Boolean,
        val inFavorites: Boolean,
        val isImportable: Boolean?,
        val isLocked: Boolean?,
        val isEditable: Boolean?,
        val issues: Issues?,
    ) : ObjectPackDetailsItem("${objectId.value}-objectId-$inFavorites")

    /**
     * AddObject carries only the button state, so highlighting or disabling the button changes its
     * data but not its key.
     */
    data class AddObject(val state: AddObjectButtonState) : ObjectPackDetailsItem("detailsAddObject")
    data object Break : ObjectPackDetailsItem("detailsBreak")
}
