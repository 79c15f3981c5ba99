package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Delete the folder described by [folderId]
 */
internal fun deleteFolder(
    node: TreeNode<DrawingElement>,
    folderId: String
) = node.remove { it.uid == folderId }
