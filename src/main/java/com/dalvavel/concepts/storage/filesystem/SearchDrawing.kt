package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Return the node of the [drawing][DrawingElement.Drawing] described by the [drawingId] under [node],
 * or null if there is none
 */
internal fun searchDrawing(
    node: TreeNode<DrawingElement>,
    drawingId: String
) = node.search { it.uid == drawingId }
