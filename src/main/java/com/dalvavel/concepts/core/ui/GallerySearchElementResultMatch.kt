package com.dalvavel.concepts.core.ui

/**
 * One place a search term was found in a drawing; url is null when the match has no link.
 */
data class GallerySearchElementResultMatch(
    val text: String,
    val url: String?
)
