/*
 * Suspend function object that merges pack data, grouped sample, header and text values, and
 * purchase results into one list state; the groups match the shapes ObjectsViewModelRowsState3, 6
 * and 9 build.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.list.favoritePacksSection
import com.dalvavel.concepts.objects.domain.model.list.imagesSection
import com.dalvavel.concepts.objects.domain.model.list.myPacksSection
import com.dalvavel.concepts.objects.domain.model.list.objectMarketPacksSection
import com.dalvavel.concepts.objects.model.list.FreeSamplesState
import com.dalvavel.concepts.store.IAPResults

/** Builds the list state from the favorite, own, market and image sections. */
internal object ObjectsViewModelRowsState10 : suspend (PackData, Pair<FreeSamplesState, Boolean>, Triple<ImagesHeader?, SectionFilters, Boolean>, Pair<String, String>, IAPResults) -> ObjectPacksListState {
  override suspend operator fun invoke(p1: PackData, p2: Pair<FreeSamplesState, Boolean>, p3: Triple<ImagesHeader?, SectionFilters, Boolean>, p4: Pair<String, String>, p5: IAPResults): ObjectPacksListState {
      val (freeSamplesState, samplesFlag) = p2
      val (header, filters, headerFlag) = p3
      val (firstText, secondText) = p4
      val myPacks = p1.myPacks
      val market = p1.market
      val favorites = p1.favorites
      // Section builders get only the hash of the SKU collection, not the SKUs themselves.
      val hashCode = p5.skus.hashCode()
      // listOfNotNull drops null sections, such as images when the header is null, and flatten
      // joins the rest into one row list.
      val list = listOfNotNull(
          favoritePacksSection(filters, samplesFlag, favorites, hashCode),
          myPacksSection(filters, myPacks, samplesFlag, headerFlag, hashCode),
          objectMarketPacksSection(filters, samplesFlag, market, p5.subscriber == null, freeSamplesState, hashCode),
          if (header != null) imagesSection(filters, header) else null
      ).flatten()
      // Image rows never count: with samplesFlag false and all three pack groups empty, hasContent
      // is false even when a header adds rows.
      val hasContent = samplesFlag || !market.isEmpty || !myPacks.isEmpty || !favorites.isEmpty
      return ObjectPacksListState(filters, samplesFlag, firstText, secondText, hasContent, list)
  }
}
