/*
 * Puts newNode in place of the node whose element uid equals folderId, and logs a warning if no
 * node matches.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

import timber.log.Timber

suspend fun TreeNode<DrawingElement>.scanFolderNodeReplace(
        newNode: TreeNode<DrawingElement>,
        folderId: String
): Boolean {
    val replaced = replace(newNode) { it.uid == folderId }
    if (!replaced) {
        Timber.w("Didn't find folderId $folderId in content - ${children()}")
    }
    // Returns false if nothing matched.
    return replaced
}
