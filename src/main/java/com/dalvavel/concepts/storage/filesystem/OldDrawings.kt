package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Return [drawing][DrawingElement.Drawing] elements with a non-empty created date
 * on or before the target [date].
 */
internal fun oldDrawings(
    node: TreeNode<DrawingElement>,
    date: String
): List<TreeNode<DrawingElement>> = node.searchAll { drawing ->
    when (drawing) {
        is DrawingElement.Drawing -> drawing.createdDate.isNotEmpty() && drawing.createdDate <= date
        else -> false
    }
}
