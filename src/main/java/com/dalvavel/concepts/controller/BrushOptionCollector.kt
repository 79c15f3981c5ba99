/*
 * Sets each emitted brush option as the controller's selected one, passing the current XR flag;
 * emissions after shutdown are dropped.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.brushoptions.BrushOption
import kotlinx.coroutines.flow.FlowCollector

class BrushOptionCollector(private val controller: ConceptsUIController):FlowCollector<BrushOption> {
  override suspend fun emit(value: BrushOption) {
    if (!controller.isShutdown) {
      controller.setSelectedBrushOption(value, controller.xrActive)
    }
  }
}
