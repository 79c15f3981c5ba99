/*
 * Applies each emitted angle directly to the controller's tool wheel view, with no XR check.
 */
package com.dalvavel.concepts.controller

import kotlinx.coroutines.flow.FlowCollector

class ToolWheelAngleCollector(private val controller: ConceptsUIController) : FlowCollector<Float> {
  override suspend fun emit(value: Float) {
    controller.toolWheelView.angle = value
  }
}
