/*
 * Combines the my, market and favorite pack sections into a PackData.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.list.ObjectPacksSection

/**
 * The constructor reference passes arguments positionally, so they follow this order.
 */
internal val PackDataCombiner: suspend (
    ObjectPacksSection.MyPacksSection,
    ObjectPacksSection.MarketPacksSection,
    ObjectPacksSection.FavoritePacksSection,
) -> PackData
    get() = ::PackData
