/*
 * Builds the flat list of items for the My Packs section from the section filter, the section's
 * state, and the search and sign-in flags. Nothing is added when another filter is active.
 * Otherwise a header comes first, and the body follows only when the section is expanded or
 * filtered to My Packs and its packs are loaded.
 */
package com.dalvavel.concepts.objects.domain.model.list

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown

import com.dalvavel.concepts.core.ui.library.PackCategory
import com.dalvavel.concepts.objects.R
import com.dalvavel.concepts.objects.SectionFilter
import com.dalvavel.concepts.objects.SectionFilters
import com.dalvavel.concepts.objects.model.list.ObjectPacksSection

public fun myPacksSection(
    sectionFilter: SectionFilters,
    packsSection: ObjectPacksSection.MyPacksSection,
    searchActive: Boolean,
    isSignedIn: Boolean,
    skusHashCode: Int
): List<ObjectListItem> {
    return buildList {
        // The section shows when no filter is set or the My Packs filter is chosen.
        val showSection = sectionFilter.activeFilter == null || sectionFilter.activeFilter == SectionFilter.MyPacks
        if (showSection) {
            add(
                ObjectListItem.ObjectMyPacksSection(
                    packsSection.header,
                    if (packsSection.isExpanded || sectionFilter.activeFilter == SectionFilter.MyPacks) {
                        // Filtering to My Packs forces the expanded arrow even when isExpanded is
                        // false.
                        Icons.Filled.KeyboardArrowDown
                    } else {
                        Icons.AutoMirrored.Filled.KeyboardArrowRight
                    },
                    packsSection.createEnabled,
                    sectionFilter.activeFilter != SectionFilter.MyPacks,
                    packsSection.isLocked
                )
            )
            // A null packs list adds only the header, while an empty list still goes on to the
            // banner, buy and empty-state checks.
            if ((packsSection.isExpanded || sectionFilter.activeFilter == SectionFilter.MyPacks) && packsSection.packs != null) {
                // The sign-in banner and its spacer come before any buy items.
                if (!isSignedIn) {
                    add(ObjectListItem.ObjectMyPacksSignInBanner)
                    add(ObjectListItem.Spacer())
                }
                if (packsSection.isLocked) {
                    add(
                        ObjectListItem.ObjectMyPacksBuyMessage(
                            if (packsSection.packs?.isEmpty() == true) {
                                // With no packs the first buy message is used; with some packs the
                                // continue message is used.
                                R.string.objects_my_packs_buy_message
                            } else {
                                R.string.objects_my_packs_buy_continue_message
                            }
                        )
                    )
                    add(ObjectListItem.ObjectMyPacksBuyButton)
                }
                if (packsSection.packs.isEmpty()) {
                    // An empty list during a search shows no-results. Otherwise the tap-to-create
                    // item appears only when the section is unlocked, so a locked empty section
                    // shows just the buy items.
                    if (searchActive) {
                        add(ObjectListItem.ObjectsSearchNoResults(PackCategory.MyObjects))
                    } else if (!packsSection.isLocked) {
                        add(ObjectListItem.ObjectMyPacksTapToCreate)
                    }
                } else {
                    packsSection.packs.forEach {
                        // skusHashCode is added to each pack's hash code, so the same pack
                        // normally yields a different value when skusHashCode changes.
                        add(ObjectListItem.Pack.MyPack(it, it.hashCode() + skusHashCode))
                    }
                }
            }
        }
    }
}
