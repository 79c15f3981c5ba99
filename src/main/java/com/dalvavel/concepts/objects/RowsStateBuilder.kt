package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.list.favoritePacksSection
import com.dalvavel.concepts.objects.domain.model.list.imagesSection
import com.dalvavel.concepts.objects.domain.model.list.myPacksSection
import com.dalvavel.concepts.objects.domain.model.list.objectMarketPacksSection
import com.dalvavel.concepts.objects.model.list.FreeSamplesState
import com.dalvavel.concepts.store.IAPResults

/**
 * Sections appear as favorites, my packs, market, then images; a null section is dropped before
 * flattening. The market section receives true exactly when subscriber is null. Loading counts as
 * initialized once any one of the three pack sections is initialized. Only the SKU list's hash is
 * passed to each section.
 */
internal val RowsStateBuilder: suspend (
    data: PackData,
    freeSamples: Pair<FreeSamplesState, Boolean>,
    images: Triple<ImagesHeader, SectionFilters, Boolean>,
    names: Pair<String, String>,
    iapData: IAPResults,
) -> ObjectPacksListState
    get() = { data, freeSamples, images, names, iapData ->
        val (freeSamplesState, isOnline) = freeSamples
        val (imagesHeader, filters, matchingUserDownload) = images
        val (newAddress, street) = names
        val myPacks = data.myPacks
        val objectMarketPacks = data.market
        val favorites = data.favorites
        val iapResultHash = iapData.skus.hashCode()

        val list = listOfNotNull(
            favoritePacksSection(filters, isOnline, favorites, iapResultHash),
            myPacksSection(filters, myPacks, isOnline, matchingUserDownload, iapResultHash),
            objectMarketPacksSection(filters, isOnline, objectMarketPacks, iapData.subscriber == null, freeSamplesState, iapResultHash),
            imagesHeader?.let { imagesSection(filters, it) }
        ).flatten()

        ObjectPacksListState(
            filters,
            isOnline,
            newAddress,
            street,
            objectMarketPacks.isInitialized || myPacks.isInitialized || favorites.isInitialized,
            list
        )
    }
