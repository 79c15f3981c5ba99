/*
 * Sends each emitted color-wheel angle to the spatial tool wheel while the XR interface is active,
 * otherwise to the flat color wheel view.
 */
package com.dalvavel.concepts.controller

import kotlinx.coroutines.flow.FlowCollector

class ColorWheelAngleCollector(private val controller: ConceptsUIController) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
      if (controller.canvasViewModel.xrInterfaceActive) {
        controller._spatialToolWheelView?.setColorWheelAngle(value)
      } else {
        controller.colorWheelView.angle = value
      }
    }
  }
