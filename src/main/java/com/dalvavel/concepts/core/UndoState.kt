/*
 * Two flags that say whether an undo step and a redo step are available.
 */
package com.dalvavel.concepts.core

data class UndoState(
    val canUndo: Boolean,
    val canRedo: Boolean
)
