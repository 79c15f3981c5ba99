package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Delete the [drawing][DrawingElement.Drawing] described by [drawingId]
 */
internal fun deleteDrawing(
    node: TreeNode<DrawingElement>,
    drawingId: String
) = node.remove { it.uid == drawingId }
