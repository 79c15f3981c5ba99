package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.model.GalleryItem

/**
 * Comparator that sorts gallery items by their names.
 */
internal class GalleryItemNameComparator : Comparator<GalleryItem> {
    /**
     * compareValues puts a null name before any non-null name.
     */
    override fun compare(p1: GalleryItem, p2: GalleryItem): Int {
        return compareValues(p1.name, p2.name)
    }
}
