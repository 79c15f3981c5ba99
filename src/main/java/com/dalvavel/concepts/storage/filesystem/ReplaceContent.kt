/*
 * Swaps node's children for newContent's children; clearing first keeps the old ones from staying
 * alongside.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

internal fun replaceContent(node: TreeNode<DrawingElement>, newContent: TreeNode<DrawingElement>) {
    node.clear()
    node.addAll(newContent.childNodes())
}
