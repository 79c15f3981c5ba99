/*
 * Replaces the node whose uid equals folderId with newNode, returns whether that succeeded, and
 * logs node's children on failure.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

import timber.log.Timber

internal fun replaceFolderContent(node: TreeNode<DrawingElement>, newNode: TreeNode<DrawingElement>, folderId: String): Boolean {
    val replaced = node.replace(newNode) { it.uid == folderId }

    if (!replaced) {
        Timber.w("Didn't find folderId $folderId in content - ${node.children()}")
    }

    return replaced
}
