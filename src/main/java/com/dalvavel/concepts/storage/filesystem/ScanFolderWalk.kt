package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Walks the folder [folderId] up to [maxDepth] levels and replaces the children of its node
 * with the result. Returns null if the folder isn't in the tree.
 */
suspend fun TreeNode<DrawingElement>.scanFolderWalk(
        system: DrawingFileSystem,
        folderId: String,
        maxDepth: Int
): Boolean? {
    val matchingNode = search { it.uid == folderId } ?: return null
    // Throws ClassCastException if the matching element isn't a folder.
    val matchingElement = matchingNode.value as DrawingElement.Folder
    val folderNode = TreeNode<DrawingElement>(matchingElement)
    // Walking into a detached node leaves the current children untouched until the walk completes.
    system.walk(folderId, folderNode, 0, maxDepth)
    matchingNode.clear()
    return matchingNode.addAll(folderNode.childNodes())
}
