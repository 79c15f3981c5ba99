/*
 * Derives a string ID for each ObjectListItem. Fixed entries get constant IDs, while pack,
 * no-results and spacer entries build theirs from their own data plus a fixed part.
 */
@file:JvmName("ListItemsKt")

package com.dalvavel.concepts.objects.domain.model.list

import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.*

const val listIdObjectMarket = "objectsMarket"

const val listIdObjectMyPacksTapToCreate = "objectsMyPacksTapToCreate"

const val listIdObjectFavorites = "objectsFavorites"

const val listIdObjectEmpty = "objectsFavoritesEmpty"

const val listIdObjectMyPacks = "objectsMyPacks"

/**
 * Base suffix for pack IDs; the three section suffixes below extend it, giving for example
 * "-packId-market".
 */
const val listIdObjectPackSuffix = "-packId"

const val listIdObjectPackSuffixMarket = listIdObjectPackSuffix + "-market"

const val listIdObjectPackSuffixFavorites = listIdObjectPackSuffix + "-favorites"

const val listIdObjectPackSuffixMyPacks = listIdObjectPackSuffix + "-mypacks"

const val listIdObjectSuffix = "-objectId"

const val listIdObjectMyPacksBuyMessage = "listIdObjectMyPacksBuyMessage"

const val listIdObjectMyPacksBuyButton = "listIdObjectMyPacksBuyButton"

const val listIdObjectMyPacksSignInBanner = "listIdObjectMyPacksSignInBanner"

const val listIdObjectMarketFreeSamplesBanner = "listIdObjectMarketFreeSamplesBanner"

/**
 * The private IDs from here on are read only by viewId, for search and images entries.
 */
private const val listIdObjectSearchNoResults = "objectSearchNoResults"

private const val listIdImageSection = "imageSection"

private const val listIdSearchResults = "searchResults"

private const val listIdSearchShowMore = "listIdSearchShowMore"

private const val listIdSearchError = "searchError"

private const val listIdSearchComplete = "searchComplete"

private const val listIdSearchNoResults = "searchNoResults"

private const val listIdImagesContent = "imagesContent"

/**
 * The when has no else branch and is used as a value, so every ObjectListItem subtype must be
 * matched, and a new subtype needs a branch here. Spacer puts a "spacer" prefix before its own
 * viewId property.
 */
fun ObjectListItem.viewId(): String =
    when (this) {
        is ObjectsSearchNoResults -> {
            // Prefixing the section's name gives the market and favorites no-results entries
            // different IDs.
            section.name + listIdObjectSearchNoResults
        }

        is ObjectListItem.Pack.MarketPack -> {
            // Pack IDs append a section suffix, so the same pack in market, favorites and my packs
            // gets distinct IDs. A pack value of 7 gives "7-packId-market" here and
            // "7-packId-favorites" below.
            packId.value.toString() + listIdObjectPackSuffixMarket
        }

        is ObjectListItem.Pack.FavoritePack -> {
            packId.value.toString() + listIdObjectPackSuffixFavorites
        }

        is ObjectListItem.Pack.MyPack -> {
            packId.value.toString() + listIdObjectPackSuffixMyPacks
        }

        is ObjectMarketSection -> {
            listIdObjectMarket
        }

        is ObjectFavoritesSection -> {
            listIdObjectFavorites
        }

        is ObjectFavoritesEmpty -> {
            listIdObjectEmpty
        }

        is ObjectMyPacksSection -> {
            listIdObjectMyPacks
        }

        is ObjectMyPacksTapToCreate -> {
            listIdObjectMyPacksTapToCreate
        }

        is ObjectMyPacksBuyMessage -> {
            listIdObjectMyPacksBuyMessage
        }

        is ObjectMyPacksBuyButton -> {
            listIdObjectMyPacksBuyButton
        }

        is ImagesSection -> {
            listIdImageSection
        }

        is ImagesSearchResults -> {
            listIdSearchResults
        }

        is ImagesSearchShowMore -> {
            listIdSearchShowMore
        }

        is ImagesSearchComplete -> {
            listIdSearchComplete
        }

        is ImagesSearchNoResults -> {
            listIdSearchNoResults
        }

        is ImagesSearchError -> {
            listIdSearchError
        }

        is ImagesContent -> {
            listIdImagesContent
        }

        is ObjectMarketFreeSamplesBanner -> {
            listIdObjectMarketFreeSamplesBanner
        }

        is ObjectMyPacksSignInBanner -> {
            listIdObjectMyPacksSignInBanner
        }

        is Spacer -> "spacer" + this.viewId
    }
