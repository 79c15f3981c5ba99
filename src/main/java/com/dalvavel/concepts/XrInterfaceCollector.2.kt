/*
 * Switches the canvas between its normal frame layout and spatial entities as the flag changes,
 * keeping the xr scope and saved parent view on the fragment for the other branch; both branches
 * then pass the flag to three view models and the status bar setting.
 */
package com.dalvavel.concepts

import android.view.ViewGroup
import android.widget.FrameLayout

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles SpatialApi feature setup/clean up
 */
class XrInterfaceCollector(private val fragment: CanvasFragment) : FlowCollector<Boolean> {
  override suspend fun emit(spacialize: Boolean) {
    if (spacialize) {
      // This scope is given to the spatial entities and is cancelled when the flag turns false.
      fragment.xrScope = MainScope()
      fragment.binding.root.let { canvasView ->
        val parent = canvasView.parent as FrameLayout
        parent.removeView(canvasView)
        fragment.overlaysContainer.detachOverlays()
        fragment.createSpacialEntities(canvasView, fragment.xrScope!!)
        fragment.parentView = parent // the canvas is re-attached here when the spatial interface is left
      }
    } else {
      fragment.xrScope?.cancel()
      fragment.xrScope = null
      fragment.xrFeature.clearPanelEntities()
      // Only when a parent was saved is the root removed from its current holder, so it can be
      // re-added there.
      if (fragment.parentView != null && fragment.binding.root.parent != null) {
        (fragment.binding.root.parent as FrameLayout).removeView(fragment.binding.root)
      }
      fragment.parentView?.addView(fragment.binding.root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
      fragment.parentView = null
      fragment.overlaysContainer.attachOverlays()
    }
    fragment.canvasViewModel.xrInterfaceActive(spacialize)
    fragment.objectsViewModel.xrInterfaceActive(spacialize)
    fragment.interstitialViewModel.xrInterfaceActive(spacialize)
    fragment.overlaysContainer.setNoStatusBar(spacialize)
  }

}
