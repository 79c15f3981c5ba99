/*
 * Lists the states the images screen can be in: a compact photo list, paged search results, an
 * ongoing search, or a terms prompt.
 */
package com.dalvavel.concepts.objects.compose.screen.images

import androidx.annotation.StringRes
import com.dalvavel.concepts.objects.model.Photo

sealed class ImagesMode {

    data class Compact(val photos: List<Photo> = emptyList()) : ImagesMode()

    data class SearchResults(
        val searchQuery: String,
        val photos: List<Photo>,
        val page: Int,
        val maxColumns: Int,
        val finished: Boolean,
        @get:StringRes val errorMesResId: Int
    ) : ImagesMode() {

        /**
         * True only above two full rows; with maxColumns 3, seven photos gives true and six gives
         * false.
         */
        val maxNumberForPreview: Boolean
            get() = photos.size > maxColumns * 2
    }

    data object Searching : ImagesMode()

    data class AcceptTerms(val enableButton: Boolean) : ImagesMode()
}
