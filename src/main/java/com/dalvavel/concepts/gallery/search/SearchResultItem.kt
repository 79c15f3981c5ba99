/*
 * Defines the kinds of entries a gallery search can return: folders, drawings, and secondary
 * drawing matches that carry an order. Each kind passes its GalleryId up to the sealed base as id.
 * Each kind also gets a Long list identifier from its own hashCode, so that identifier depends on
 * the same fields that equals compares.
 */
package com.dalvavel.concepts.gallery.search

import com.dalvavel.concepts.storage.model.GalleryId

sealed class SearchResultItem(val id: GalleryId) {
    /**
     * Every subclass returns its hashCode widened to Long, so equal items share an id and every id
     * falls within Int range.
     */
    abstract fun listId(): Long

    data class FolderItem(
            val galleryId: GalleryId,
            val name: String,
            val description: String
    ) : SearchResultItem(galleryId) {
        /**
         * Two different folders whose hash codes happen to match will get the same list id.
         */
        override fun listId() = hashCode().toLong()
        /**
         * Compares the same fields as the generated data class equals; the base id is not checked
         * separately because it holds the same value as galleryId.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is FolderItem) return false

            if (galleryId != other.galleryId) return false
            if (name != other.name) return false
            if (description != other.description) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the usual multiply-by-31 pattern, so the order of the fields affects the
            // result.
            var result = galleryId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + description.hashCode()
            return result
        }

    }

    data class DrawingItem(
            val galleryId: GalleryId,
            val name: String,
            val description: String,
            val url: String? = null
    ) : SearchResultItem(galleryId) {
        override fun listId() = hashCode().toLong()
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is DrawingItem) return false

            if (galleryId != other.galleryId) return false
            if (name != other.name) return false
            if (description != other.description) return false
            if (url != other.url) return false

            return true
        }

        override fun hashCode(): Int {
            var result = galleryId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + description.hashCode()
            // A null url adds 0, so a drawing without a url still gets a stable hash.
            result = 31 * result + (url?.hashCode() ?: 0)
            return result
        }

    }

    /**
     * Has no name, unlike DrawingItem, and adds order, which counts in both equality and hashing;
     * the same drawing and description at two orders therefore make two distinct items with
     * different ids.
     */
    data class DrawingItemSecondaryMatch(
            val order: Int,
            val galleryId: GalleryId,
            val description: String,
            val url: String? = null
    ) : SearchResultItem(galleryId) {
        override fun listId() = hashCode().toLong()
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is DrawingItemSecondaryMatch) return false

            if (order != other.order) return false
            if (galleryId != other.galleryId) return false
            if (description != other.description) return false
            if (url != other.url) return false

            return true
        }

        override fun hashCode(): Int {
            // Starts the hash from order, so every later field is mixed on top of it.
            var result = order
            result = 31 * result + galleryId.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + (url?.hashCode() ?: 0)
            return result
        }

    }
}
