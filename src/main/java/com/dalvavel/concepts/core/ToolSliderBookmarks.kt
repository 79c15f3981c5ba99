package com.dalvavel.concepts.core

/**
 * Arrays compare by reference, so data-class equals and hashCode ignore array contents.
 */
data class ToolSliderBookmarks(
        /**
     * The values in the set of bookmarks.
     */
        val values: Array<ToolSliderValue>,
        /**
     * The index in `values` of the currently selected bookmark, if any.
     */
        val activeIndex: Int?
)
