/*
 * Collects an XR-mode flag and moves the activity's header bar between the root layout and an XR
 * status-bar panel. Entering XR detaches it into a top-center panel. Leaving XR clears the panels
 * and reattaches it at the drag-drop overlay's index, so it sits beneath the overlay. Both paths
 * then pass the flag to the header bar.
 */
package com.dalvavel.concepts

import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.view.extensions.topToTopOfParent
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class HeaderBarXrModeCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
  override suspend fun emit(xr: Boolean) {
    if (xr) {
      activity.binding.root.removeView(activity.headerBar)
      activity.xrFeature.createPanelEntity(
        XRFeature.PanelContent.StatusBar,
        activity.headerBar,
        XRFeature.Position.TopCenter
      )
    } else {
      // This guard makes repeated false emissions do nothing, since addView throws if the view
      // already has a parent.
      if (activity.headerBar.parent != activity.binding.root) {
        activity.xrFeature.clearPanelEntities()
        Timber.d("adding headerbar")
        activity.binding.root.addView(
            activity.headerBar,
            (activity.binding.root).indexOfChild(activity.binding.dragDropOverlay),
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        )
        activity.binding.root.topToTopOfParent(activity.headerBar)
      }
    }
    activity.headerBar.xrMode(xr)
  }
}
