/*
 * Ranks drawing elements by kind alone.
 */
package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Comparator that orders Files before Folders.
 */
internal class FoldersFirstComparator : Comparator<DrawingElement> {
    override fun compare(p1: DrawingElement, p2: DrawingElement): Int {
        // Folders map to true and others to false, and false sorts first, so a file against a
        // folder gives a negative result and two of the same kind give zero.
        return compareValues(p1 is DrawingElement.Folder, p2 is DrawingElement.Folder)
    }
}
