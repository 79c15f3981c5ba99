/*
 * Suspending lambda that combines the my-packs, market-packs and favorite-packs sections into one
 * PackData.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.list.ObjectPacksSection

/**
 * The sections reach PackData in the same order they arrive.
 */
private val PackDataBuilder: suspend (ObjectPacksSection.MyPacksSection,
                                      ObjectPacksSection.MarketPacksSection,
                                      ObjectPacksSection.FavoritePacksSection) -> PackData =
    { myPacks, marketPacks, favoritePacks -> PackData(myPacks, marketPacks, favoritePacks) }
