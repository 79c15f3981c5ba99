/*
 * Finds the node whose element uid matches childId; null when none matches.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

internal fun findChildNode(node: TreeNode<DrawingElement>, childId: String): TreeNode<DrawingElement>? {
    return node.search { it.uid == childId }
}
