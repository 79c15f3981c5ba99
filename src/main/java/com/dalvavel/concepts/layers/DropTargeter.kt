package com.dalvavel.concepts.layers

import com.dalvavel.concepts.core.Vector

/**
 * Determines what item a user might be dropping layer rows on to
 */
interface DropTargeter {
  /**
   * Result of hit-testing a drag position; ExistingLayer and GridLayer carry the index of the row
   * under the drag.
   */
  sealed class DropTargetAtResult {
    data class ExistingLayer(val layerIndex: Int) : DropTargetAtResult()
    data class GridLayer(val layerIndex: Int) : DropTargetAtResult()
    data object NewLayer : DropTargetAtResult()
    data object NewObjectFromSelection : DropTargetAtResult()
    data object None : DropTargetAtResult()
  }

  fun dropTargetAt(dragPosition: Vector): DropTargetAtResult
}
