package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement
import timber.log.Timber

/**
 * Return the content of the folder described by [folderId] under [node],
 * or an empty list if it can't be found
 */
internal fun getContents(
    node: TreeNode<DrawingElement>,
    folderId: String,
    system: DrawingFileSystem
): List<DrawingElement> {
    return try {
        // The root folder's contents are this node's own children, so no search is done.
        if (folderId == system.rootFolder.uid) node.children()
        else node.search { it.uid == folderId }?.children()
            ?: error("didn't find folder id in [${system.label}] content (size ${node.children().size})")
    } catch (e: Exception) {
        // A missing folder is logged here and yields an empty list rather than failing the caller.
        Timber.e(e)
        emptyList()
    }
}
