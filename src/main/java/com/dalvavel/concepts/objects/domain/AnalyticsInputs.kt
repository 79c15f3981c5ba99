/*
 * Carries optional analytics values about a search, added objects or images, and pack edits, with
 * a nested pair of result counts whose empty check needs both counts to be zero.
 */
package com.dalvavel.concepts.objects.domain

import com.dalvavel.concepts.core.ui.library.ObjectId
import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.model.details.PackViewItem

data class AnalyticsInputs(
    val search: String? = null,
    val searchResults: AnalyticsSearchResults? = null,
    val objectAdded: ObjectId? = null,
    val imageAdded: String? = null,
    val editedPack: PackId? = null,
    val selectedPack: PackViewItem? = null,
    val searchCleared: Boolean = false
) {
    data class AnalyticsSearchResults(val objectsCount: Int?, val imagesCount: Int?) {
        /**
         * True only when both counts are exactly 0, so a null count makes it false: (0, 0) is
         * empty, while (0, null) is not.
         */
        fun empty(): Boolean = objectsCount == 0 && imagesCount == 0
    }
}
