package com.dalvavel.concepts.core

/**
 * bookmarks is always present while currentValue may be null.
 */
data class ToolSliderProperty(
        /**
     * The selected tool slider value, if any.
     */
        val currentValue: ToolSliderValue?,
        /**
     * The set of bookmarks for this tool slider.
     */
        val bookmarks: ToolSliderBookmarks
)
