/*
 * Gallery search outcome: either closed, or submitted with query text.
 */
package com.dalvavel.concepts.common.view

sealed class GallerySearchEvent {
    data object Closed : GallerySearchEvent()
    data class Submitted(val query: String) : GallerySearchEvent()
}
