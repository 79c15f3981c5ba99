/*
 * Newsfeed snapshot; equals and hashCode are overridden because a data class compares Array fields
 * by identity.
 */
package com.dalvavel.concepts.core.ui

data class GalleryNewsfeedElementState(
    val isUnread: Boolean,
    val stories: Array<GalleryNewsfeedElementStory>,
) {
    // Compares the stories by content rather than by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GalleryNewsfeedElementState

        if (isUnread != other.isUnread) return false
        if (!stories.contentEquals(other.stories)) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses contentHashCode so that states equal under contentEquals also share a hash code.
        return isUnread.hashCode() * 31 + stories.contentHashCode()
    }
}
