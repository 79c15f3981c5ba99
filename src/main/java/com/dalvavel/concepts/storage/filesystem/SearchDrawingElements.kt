package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Search for element whose name or folder description contains the [query] string
 */
suspend fun TreeNode<DrawingElement>.searchDrawingElements(
        query: String
): List<DrawingElement> = searchAll {
    // Case-insensitive: "sky" matches a drawing named "Skyline". Folders also match on their
    // description.
    it.name.contains(query, ignoreCase = true) ||
            (it is DrawingElement.Folder && it.description.contains(query, ignoreCase = true))
}.map { it.value }
