/*
 * Clears this node, then adds newContent's child nodes, so no old children remain.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

suspend fun TreeNode<DrawingElement>.scanContentUpdate(
        newContent: TreeNode<DrawingElement>
) {
    clear()
    addAll(newContent.childNodes())
}
