package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

/**
 * Closes the color wheel, if open, whenever a value is emitted
 */
class ColorWheelCollector(private val fragment: CanvasFragment): FlowCollector<Boolean> {
  override suspend fun emit(dragging: Boolean) {
    // The dragging value is ignored; any emission closes the wheel.
    fragment.uiController?.closeColorWheelIfOpen()
  }
}
