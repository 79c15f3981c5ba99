/*
 * Produces the favorites section's list entries: a header, then, when the section is open, one
 * entry per favorite pack or a placeholder. Nothing is emitted unless no filter or the favorites
 * filter is active.
 */
@file:JvmName("FavoritesKt")

package com.dalvavel.concepts.objects.domain.model.list

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown

import com.dalvavel.concepts.core.ui.library.PackCategory
import com.dalvavel.concepts.objects.SectionFilter
import com.dalvavel.concepts.objects.SectionFilters
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ObjectFavoritesEmpty
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ObjectFavoritesSection
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ObjectsSearchNoResults
import com.dalvavel.concepts.objects.model.list.ObjectPacksSection

fun favoritePacksSection(
    sectionFilter: SectionFilters,
    searchActive: Boolean,
    packsSection: ObjectPacksSection,
    skusHashCode: Int
): List<ObjectListItem> = buildList {
    // With the favorites filter active, the section is forced open and cannot be collapsed,
    // whatever isExpanded holds.
    val showOnlyFavorites = sectionFilter.activeFilter == SectionFilter.Favorites
    if (sectionFilter.activeFilter == null || showOnlyFavorites) {
        add(
            ObjectFavoritesSection(
                header = packsSection.header,
                expandEnabled = !showOnlyFavorites,
                icon = when {
                    // The right arrow appears only for a collapsed section with no filter active;
                    // under the Favorites filter the arrow points down even when isExpanded is
                    // false.
                    !packsSection.isExpanded && !showOnlyFavorites -> Icons.AutoMirrored.Filled.KeyboardArrowRight
                    else -> Icons.Filled.KeyboardArrowDown
                }
            )
        )
        val packs = packsSection.packs
        if ((packsSection.isExpanded || showOnlyFavorites) && packs != null) {
            // Each key adds skusHashCode to the pack's hash, so a change to either gives a
            // different value; the Int addition wraps on overflow.
            packs.forEach { pack ->
                add(ObjectListItem.Pack.FavoritePack(pack, pack.hashCode() + skusHashCode))
            }
            // A null packs list adds nothing after the header. An empty list gets a placeholder
            // chosen by whether a search is running.
            if (packs.isEmpty()) {
                if (searchActive) {
                    add(ObjectsSearchNoResults(PackCategory.Favorites))
                } else {
                    add(ObjectFavoritesEmpty)
                }
            }
        }
    }
}
