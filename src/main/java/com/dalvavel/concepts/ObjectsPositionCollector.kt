/*
 * Saves each floating position emitted for the objects overlay into the canvas view model, one
 * save per emission.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controls.FloatingPosition
import kotlinx.coroutines.flow.FlowCollector

class ObjectsPositionCollector(private val canvasFragment: CanvasFragment) : FlowCollector<FloatingPosition> {
  
  override suspend fun emit(value: FloatingPosition) {
    canvasFragment.canvasViewModel.saveObjectsPosition(value)
  }
  
}
