/*
 * Removes the node whose element uid equals folderId, via TreeNode.remove's predicate.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

internal fun removeFolder(node: TreeNode<DrawingElement>, folderId: String) {
    node.remove {
        it.uid == folderId
    }
}
