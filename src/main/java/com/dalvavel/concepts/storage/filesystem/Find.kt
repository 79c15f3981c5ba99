package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Find a [DrawingElement] with the [id] specified under [node]
 */
internal fun find(
    node: TreeNode<DrawingElement>,
    id: String,
): DrawingElement? = node.search { it.uid == id }?.value
