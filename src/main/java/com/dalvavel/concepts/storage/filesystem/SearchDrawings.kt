/*
 * Returns elements whose name contains query, ignoring case; folders also match on description,
 * drawings only on name.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

internal fun searchDrawings(node: TreeNode<DrawingElement>, query: String): List<DrawingElement> {
    return node.searchAll {
        it.name.contains(query, ignoreCase = true) ||
                ((it is DrawingElement.Folder) && it.description.contains(query, ignoreCase = true))
    }.map { it.value }
}
