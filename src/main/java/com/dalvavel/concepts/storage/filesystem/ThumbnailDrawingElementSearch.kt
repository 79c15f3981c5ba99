package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Search for [drawingId]
 */
suspend fun TreeNode<DrawingElement>.thumbnailDrawingElementSearch(
        drawingId: String
) = search { it.uid == drawingId }?.value
