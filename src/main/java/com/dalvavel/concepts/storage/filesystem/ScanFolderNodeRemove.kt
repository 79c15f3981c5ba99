/*
 * Removes the node whose element uid equals folderId from this tree.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

suspend fun TreeNode<DrawingElement>.scanFolderNodeRemove(
        folderId: String
) {
    remove { it.uid == folderId }
}
