package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

/**
 * Listens for changes to the visibility of objects window and informs the object view model
 */
class ObjectsVisibilityCollector(private val fragment: CanvasFragment) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    // Forwarded as is; this collector does not filter out repeated values.
    fragment.objectsViewModel.visibilityChanged(value)
  }
}
