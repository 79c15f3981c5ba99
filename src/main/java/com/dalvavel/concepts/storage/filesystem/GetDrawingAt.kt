package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Return the [drawing][DrawingElement.Drawing] at [index], counting only drawings
 */
internal fun getDrawingAt(
    node: TreeNode<DrawingElement>,
    index: Int
): DrawingElement.Drawing? = node.elementAtIndex(index) { it is DrawingElement.Drawing } as DrawingElement.Drawing?
