/*
 * Unwraps findDrawingNode's result to its element, passing null through when no node matches.
 */
package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

fun findDrawingElement(node: TreeNode<DrawingElement>, drawingId: String): DrawingElement? {
    return findDrawingNode(node, drawingId)?.value
}
