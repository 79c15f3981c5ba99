/*
 * For each emitted overlay list, updates container visibility, gives the XR feature a view lookup,
 * and shows the app overlay only when it is listed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.view.extensions.visible

import kotlinx.coroutines.flow.FlowCollector

internal class OverlayListCollector(
  private val fragment: CanvasFragment,
) : FlowCollector<List<Overlay>> {
  override suspend fun emit(list: List<Overlay>) {
    fragment.overlaysContainer.updateVisibility(list)
    fragment.xrFeature.overlaysUpdated(list, fragment, fragment.overlaysContainer::getView)
    fragment.appOverlay.visible(Overlay.App in list)
  }
}
