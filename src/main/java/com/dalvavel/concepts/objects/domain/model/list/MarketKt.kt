/*
 * Produces the market section's list entries: a header, then, when the section is open, an
 * optional free-samples banner followed by one entry per market pack. Nothing is emitted unless no
 * filter or the market filter is active. The market filter forces the section open and disables
 * collapsing.
 */
@file:JvmName("MarketKt")

package com.dalvavel.concepts.objects.domain.model.list

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown

import com.dalvavel.concepts.core.ui.library.PackCategory
import com.dalvavel.concepts.objects.SectionFilter
import com.dalvavel.concepts.objects.SectionFilters
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ObjectMarketFreeSamplesBanner
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ObjectMarketSection
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ObjectsSearchNoResults
import com.dalvavel.concepts.objects.model.list.FreeSamplesState
import com.dalvavel.concepts.objects.model.list.ObjectPacksSection

fun objectMarketPacksSection(
    sectionFilter: SectionFilters,
    searchActive: Boolean,
    packsSection: ObjectPacksSection,
    showFreeSamplesBanner: Boolean,
    freeSamplesState: FreeSamplesState?,
    skusHashCode: Int
): List<ObjectListItem> = buildList {
    val showOnlyMarket = sectionFilter.activeFilter == SectionFilter.Market
    if (sectionFilter.activeFilter == null || showOnlyMarket) {
        add(
            ObjectMarketSection(
                header = packsSection.header,
                expandEnabled = !showOnlyMarket,
                icon = when {
                    // The right arrow appears only when the section is collapsed and no filter is
                    // active.
                    !packsSection.isExpanded && !showOnlyMarket -> Icons.AutoMirrored.Filled.KeyboardArrowRight
                    else -> Icons.Filled.KeyboardArrowDown
                }
            )
        )
        val packs = packsSection.packs
        if ((packsSection.isExpanded || showOnlyMarket) && packs != null) {
            // The banner needs both the flag and a non-null state, and it is placed before the
            // packs.
            if (showFreeSamplesBanner && freeSamplesState != null) {
                add(ObjectMarketFreeSamplesBanner(freeSamplesState))
            }
            // Each key adds skusHashCode to the pack's hash, so it changes when either one
            // changes.
            packs.forEach { pack ->
                add(ObjectListItem.Pack.MarketPack(pack, pack.hashCode() + skusHashCode))
            }
            // Unlike favorites, an empty market list with no active search adds no placeholder. A
            // null packs list shows only the header.
            if (packs.isEmpty() && searchActive) {
                add(ObjectsSearchNoResults(PackCategory.Market))
            }
        }
    }
}
