/*
 * Search snapshot; isIndexing is nullable and defaults to null when it is omitted.
 */
package com.dalvavel.concepts.core.ui

data class GallerySearchElementState(
    val isIndexing: Boolean? = null,
)
