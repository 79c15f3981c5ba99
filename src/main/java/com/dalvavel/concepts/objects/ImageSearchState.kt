package com.dalvavel.concepts.objects

/**
 * represents the (UI) state of image search.
 */
data class ImageSearchState(
    val active: Boolean,
    val imagesActive: Boolean,
    val networkAvailable: Boolean,
    val searchQuery: String,
    val maxColumns: Int,
)
