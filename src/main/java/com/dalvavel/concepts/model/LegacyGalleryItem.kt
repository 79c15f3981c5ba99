package com.dalvavel.concepts.model

import java.util.UUID

/**
 * A drawing or folder of the legacy id-named storage, the counterpart of storage.model.GalleryItem.
 */
sealed class LegacyGalleryItem(
    open val id: String,
    open val name: String,
    open val createdDate: String,
    open val modifiedDate: String
) {
    companion object {
        fun createId() = UUID.randomUUID().toString().substring(0..12)
    }
}
