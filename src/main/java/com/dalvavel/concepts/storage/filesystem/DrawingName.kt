package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Return the name of the [drawing][DrawingElement.Drawing] described by the [drawingId]
 *
 * Preconditions:
 * - [node] contains a direct or indirect [drawing][DrawingElement.Drawing] with the id [drawingId].
 */
internal fun drawingName(
    node: TreeNode<DrawingElement>,
    drawingId: String
): String = node.search { it.uid == drawingId }?.value?.name ?: error("drawing id not found $drawingId")
