package com.dalvavel.concepts.storage.filesystem

import com.dalvavel.concepts.storage.filesystem.model.DrawingElement

/**
 * Find the node holding the element with uid [childId]
 */
suspend fun TreeNode<DrawingElement>.childNodeSearch(
        childId: String
) = search { it.uid == childId }
