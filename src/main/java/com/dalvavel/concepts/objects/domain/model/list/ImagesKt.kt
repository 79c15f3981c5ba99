/*
 * Produces the images section's list entries: a header, then, when the section is open, either
 * search-result entries or a single content entry for any other mode. Nothing is emitted unless no
 * filter or the images filter is active. The images filter forces the section open and disables
 * collapsing.
 */
@file:JvmName("ImagesKt")

package com.dalvavel.concepts.objects.domain.model.list

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown

import com.dalvavel.concepts.objects.ImagesHeader
import com.dalvavel.concepts.objects.SectionFilter
import com.dalvavel.concepts.objects.SectionFilters
import com.dalvavel.concepts.objects.compose.screen.images.ImagesMode
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ImagesContent
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ImagesSearchComplete
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ImagesSearchError
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ImagesSearchNoResults
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ImagesSearchResults
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ImagesSearchShowMore
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem.ImagesSection

fun imagesSection(
    sectionFilter: SectionFilters,
    imagesHeadingState: ImagesHeader,
): List<ObjectListItem> = buildList {
    val showOnlyImages = sectionFilter.activeFilter == SectionFilter.Images
    if (sectionFilter.activeFilter == null || showOnlyImages) {
        add(
            ImagesSection(
                header = imagesHeadingState,
                expandEnabled = !showOnlyImages,
                icon = when {
                    // The right arrow appears only when the section is collapsed and no filter is
                    // active.
                    !imagesHeadingState.expanded && !showOnlyImages -> Icons.AutoMirrored.Filled.KeyboardArrowRight
                    else -> Icons.Filled.KeyboardArrowDown
                }
            )
        )
        if (imagesHeadingState.expanded || showOnlyImages) {
            // SearchResults is the only mode that expands into several entries; every other mode
            // is passed whole to ImagesContent.
            when (val imagesMode = imagesHeadingState.currentMode) {
                is ImagesMode.SearchResults -> {
                    // Empty results add only the no-results entry, so no error, complete or
                    // show-more footer appears in that case.
                    if (imagesMode.photos.isEmpty()) {
                        add(ImagesSearchNoResults)
                    } else {
                        add(ImagesSearchResults(imagesMode.photos))
                        // At most one footer is added, checked in this order: a nonzero
                        // errorMesResId wins over finished, which wins over maxNumberForPreview.
                        // For example, an error with finished set to true shows only the error.
                        when {
                            imagesMode.errorMesResId != 0 -> {
                                add(ImagesSearchError(msgResId = imagesMode.errorMesResId))
                            }
                            imagesMode.finished -> {
                                add(ImagesSearchComplete)
                            }
                            // No footer is added when none of the three conditions holds.
                            imagesMode.maxNumberForPreview -> {
                                add(ImagesSearchShowMore)
                            }
                        }
                    }
                }
                else -> {
                    add(ImagesContent(imagesMode = imagesMode))
                }
            }
        }
    }
}
