package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Find a [DrawingElement] parent of the element with the [childId] specified under [node]
 */
internal fun findParentElement(
    node: TreeNode<DrawingElement>,
    childId: String
): DrawingElement? = node.searchParentOf { it.uid == childId }?.value
