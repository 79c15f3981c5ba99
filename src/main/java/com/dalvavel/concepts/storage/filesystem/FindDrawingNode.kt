/*
 * Finds the node whose element uid equals drawingId; the same uid match as findChildNode.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

internal fun findDrawingNode(node: TreeNode<DrawingElement>, drawingId: String): TreeNode<DrawingElement>? {
    return node.search { it.uid == drawingId }
}
