/*
 * Pairs the available section filters with the selected one, which is not checked against the
 * list.
 */
package com.dalvavel.concepts.objects

internal class SectionFilterCombiner {
    suspend operator fun invoke(
        selectedFilter: SectionFilter,
        userHasMBG: Boolean
    ): SectionFilters {
        val filters = listOfNotNull(
            SectionFilter.MyPacks,
            SectionFilter.Favorites,
            SectionFilter.Market,
            SectionFilter.Images.takeIf { userHasMBG },
        )

        return SectionFilters(
            filters,
            selectedFilter,
        )
    }
}
