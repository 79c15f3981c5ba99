/*
 * Holds the developer options that the gallery shows, in order.
 */
package com.dalvavel.concepts.core.ui

data class GalleryDeveloperElementState constructor(
    val options: Array<GalleryDeveloperElementOption>,
) {
    // Options are compared by content rather than by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GalleryDeveloperElementState

        if (!options.contentEquals(other.options)) return false

        return true
    }

    override fun hashCode(): Int {
        // Built from the array's contents so it agrees with equals: the same options in the same
        // order give the same hash.
        return options.contentHashCode()
    }
}
