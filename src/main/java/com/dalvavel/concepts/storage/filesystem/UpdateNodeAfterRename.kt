/*
 * Rebuilds the renamed element as a new node with newId and newName, then puts it where the node
 * with oldId was; nothing happens when oldId isn't found.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

internal fun updateNodeAfterRename(node: TreeNode<DrawingElement>, oldId: String, newId: String, newName: String) {
    val oldNode = node.search { it.uid == oldId }

    if (oldNode != null) {
        val isFolder = oldNode.value is DrawingElement.Folder
        val newNode = TreeNode(
            when (val value = oldNode.value) {
                is DrawingElement.Folder -> value.copy(uid = newId, name = newName)
                is DrawingElement.Drawing -> value.copy(uid = newId, name = newName)
            }
        )

        // Folders keep their children under the renamed node.
        if (isFolder) {
            newNode.addAll(oldNode.childNodes())
        }

        // Matches on oldId, since the tree still holds the old node here.
        node.replace(newNode) { it.uid == oldId }
    }
}
