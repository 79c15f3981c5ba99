/*
 * Bundles the own, market and favorite pack sections into one value so they travel together.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.model.list.ObjectPacksSection

data class PackData(
  val myPacks: ObjectPacksSection.MyPacksSection,
  val market: ObjectPacksSection.MarketPacksSection,
  val favorites: ObjectPacksSection.FavoritePacksSection,
)
