package com.dalvavel.concepts.objects

/**
 * Filter order is fixed; Images comes last, only when showImages.
 */
private suspend fun filtersState(selected: SectionFilter, showImages: Boolean) =
   SectionFilters(listOfNotNull(SectionFilter.MyPacks,
                                SectionFilter.Favorites,
                                SectionFilter.Market,
                                SectionFilter.Images.takeIf { showImages }), selected)
