package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

// Rescans the folder into a fresh node, then swaps its children into the existing tree node.
internal suspend fun scanFolderNode(
    drawingFileSystem: DrawingFileSystem,
    node: TreeNode<DrawingElement>,
    folderId: String,
    maxDepth: Int
): Boolean? {
    // null means folderId is absent; otherwise addAll's result is returned.
    val parent = node.search { it.uid == folderId } ?: return null
    // The cast throws if this uid belongs to a drawing.
    val folder = parent.value as DrawingElement.Folder
    val updatedFolder = TreeNode<DrawingElement>(folder)
    drawingFileSystem.walk(folderId, updatedFolder, 0, maxDepth)
    // Old children stay in place until the walk finishes.
    parent.clear()
    return parent.addAll(updatedFolder.childNodes())
}
