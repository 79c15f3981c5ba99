/*
 * Models each row of the objects list as one sealed hierarchy, so a renderer can cover every kind
 * of row with an exhaustive when. Pack rows wrap an ObjectPackListItem and read their names,
 * thumbnails, lock state and id from it. The other variants hold plain display data: section
 * headers with icons and toggles, search outcomes for images and objects, purchase and sign-in
 * prompts, and spacers. Data classes and data objects give each row structural equality.
 */
package com.dalvavel.concepts.objects.domain.model.list

import android.graphics.Bitmap
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import com.dalvavel.concepts.core.ui.library.PackCategory
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.ImagesHeader
import com.dalvavel.concepts.objects.ObjectsHeader
import com.dalvavel.concepts.objects.compose.screen.images.ImagesMode
import com.dalvavel.concepts.objects.model.Photo
import com.dalvavel.concepts.objects.model.list.FreeSamplesState
import com.dalvavel.concepts.objects.model.list.ObjectPackListItem
import java.security.SecureRandom

/**
 * An item shown in the objects list.
 */
sealed class ObjectListItem {

    /**
     * In each data subclass, revision is part of equals and hashCode, so the same packItem with a
     * new revision gives an unequal item.
     */
    sealed class Pack(
        open val packItem: ObjectPackListItem,
        open val revision: Int
    ) : ObjectListItem() {

        /**
         * Rebuilt on every read by calling packItem.objectName for each index below objectsCount;
         * a count of 3 asks for indices 0, 1 and 2, and a count of 0 gives an empty list.
         */
        val objectNames: List<String>
            get() = (0 until objectsCount).map { idx -> packItem.objectName(idx) }

        abstract val packId: PackId
        val objectsCount get() = packItem.objectsCount

        val objectThumbnails: List<Bitmap?>
            get() = packItem.objectThumbnails

        val isLocked get() = packItem.isLocked

        /**
         * The three pack kinds carry the same fields and differ only in type, which tells
         * consumers which section a pack row belongs to.
         */
        data class FavoritePack(
            override val packItem: ObjectPackListItem,
            override val revision: Int
        ) : Pack(packItem, revision) {

            override val packId get() = packItem.packId
        }

        data class MarketPack(
            override val packItem: ObjectPackListItem,
            override val revision: Int
        ) : Pack(packItem, revision) {

            override val packId get() = packItem.packId
        }

        data class MyPack(
            override val packItem: ObjectPackListItem,
            override val revision: Int
        ) : Pack(packItem, revision) {

            override val packId get() = packItem.packId
        }
    }

    data object ImagesSearchComplete : ObjectListItem()
    data class ImagesSearchResults(val images: List<Photo>) : ObjectListItem()
    data object ImagesSearchNoResults : ObjectListItem()
    data class ImagesSearchError(@StringRes val msgResId: Int) : ObjectListItem()
    data object ImagesSearchShowMore : ObjectListItem()

    data class ImagesContent(val imagesMode: ImagesMode) : ObjectListItem()
    data class ImagesSection(val header: ImagesHeader, val expandEnabled: Boolean, val icon: ImageVector) : ObjectListItem()

    data class ObjectsSearchNoResults(val section: PackCategory) : ObjectListItem()

    data class ObjectMyPacksSection(
        val header: ObjectsHeader,
        val icon: ImageVector,
        val createEnabled: Boolean,
        val expandEnabled: Boolean,
        val isLocked: Boolean
    ) : ObjectListItem()

    data class ObjectMyPacksBuyMessage(@StringRes val messageResId: Int) : ObjectListItem()
    data object ObjectMyPacksBuyButton : ObjectListItem()
    data object ObjectMyPacksSignInBanner : ObjectListItem()
    data object ObjectMyPacksTapToCreate : ObjectListItem()

    data class ObjectMarketSection(val header: ObjectsHeader, val expandEnabled: Boolean, val icon: ImageVector) : ObjectListItem()
    data class ObjectMarketFreeSamplesBanner(val freeSamplesState: FreeSamplesState) : ObjectListItem()

    data class ObjectFavoritesSection(val header: ObjectsHeader, val expandEnabled: Boolean, val icon: ImageVector) : ObjectListItem()
    data object ObjectFavoritesEmpty : ObjectListItem()

    /**
     * The default id is a fresh random int per construction, so two default Spacers differ unless
     * the random values happen to match.
     */
    data class Spacer(val viewId: String = SecureRandom().nextInt().toString()) : ObjectListItem()
}
