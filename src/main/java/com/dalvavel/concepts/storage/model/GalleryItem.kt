/*
 * Sealed base shared by gallery items, giving each an id, a name and two dates.
 */
package com.dalvavel.concepts.storage.model

import java.util.UUID

sealed class GalleryItem(
    open val id: GalleryId,
    open val name: String,
    open val createdDate: String,
    open val modifiedDate: String
) {
    companion object {
        /**
         * The inclusive range 0..12 keeps the first 13 characters of a random UUID.
         */
        fun createId() =
            GalleryId(UUID.randomUUID().toString().substring(0..12))
    }
}
