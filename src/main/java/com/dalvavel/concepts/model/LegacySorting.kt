/*
 * Each legacy mode has its own direction flag, and conversion reads only the flag of the active
 * mode. Manual ignores all three flags and takes the new model's defaults for both mode and order.
 */
package com.dalvavel.concepts.model

import com.dalvavel.concepts.storage.model.Order
import com.dalvavel.concepts.storage.model.Sorting

/**
 * LegacySorting data object holding the former sorting information for the grid.
 * Can be converted to the new [com.dalvavel.concepts.storage.model.Sorting] object.
 */
data class LegacySorting(
    val mode: LegacyMode,
    val ascDateModified: Boolean,
    val ascDateCreated: Boolean,
    val ascAlphabetical: Boolean
) {
    enum class LegacyMode {
        Manual,
        Alphabetically,
        DateCreated,
        DateModified
    }

    /**
     * For example, mode DateCreated with ascDateCreated false yields Mode.DateCreated and
     * Order.Descending, whatever ascAlphabetical or ascDateModified hold.
     */
    fun toNewGallerySorting(): Sorting = Sorting(
        mode = toNewGalleryMode(mode),
        order = when (mode) {
            LegacyMode.Manual -> Sorting.defaultOrder()
            LegacyMode.Alphabetically -> if (ascAlphabetical) Order.Ascending else Order.Descending
            LegacyMode.DateCreated -> if (ascDateCreated) Order.Ascending else Order.Descending
            LegacyMode.DateModified -> if (ascDateModified) Order.Ascending else Order.Descending
        }
    )

    /**
     * Only toNewGallerySorting calls this helper. Manual maps to the default mode, and the other
     * three modes map one-to-one by name.
     */
    private fun toNewGalleryMode(legacyMode: LegacyMode): Sorting.Mode = when (legacyMode) {
        LegacyMode.Manual -> Sorting.defaultMode()
        LegacyMode.Alphabetically -> Sorting.Mode.Alphabetically
        LegacyMode.DateCreated -> Sorting.Mode.DateCreated
        LegacyMode.DateModified -> Sorting.Mode.DateModified
    }
}
