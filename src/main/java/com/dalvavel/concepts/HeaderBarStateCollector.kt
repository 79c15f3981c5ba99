package com.dalvavel.concepts

import com.dalvavel.concepts.viewmodel.CanvasViewModel.PanelVisibility

import kotlinx.coroutines.flow.FlowCollector

/** Listens for changes that might require the header bar buttons to change their toggle state and
 * updates them accordingly.
 */
class HeaderBarStateCollector(val fragment: CanvasFragment): FlowCollector<Pair<PanelVisibility, Boolean>> {
  override suspend fun emit(value: Pair<PanelVisibility, Boolean>) {
    with(fragment.headerBar) {
      // The second pair value is passed as the third toggle state, after precision and layers
      // visibility.
      setToggleStates(value.first.precisionVisible, value.first.layersVisible, value.second)
    }
  }
}
