/*
 * Switches the canvas fragment into or out of an XR spatial interface on each boolean emission.
 * Entering detaches the root view and saves its parent in parentView; leaving cancels xrScope and
 * reattaches the root there.
 */
package com.dalvavel.concepts

import android.widget.FrameLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class XrModeCollector(private val fragment: CanvasFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        with(fragment) {
            if (value) {
                // The scope is stored first because createSpacialEntities receives it through
                // xrScope.
                xrScope = MainScope()
                val rootView = binding.root
                // The root's parent must be a FrameLayout, or the cast throws.
                val layout = (rootView.parent as FrameLayout).apply {
                    removeView(rootView)
                }
                overlaysContainer.detachOverlays()
                createSpacialEntities(
                    rootView,
                    xrScope!!
                )
                parentView = layout
            } else {
                xrScope?.cancel()
                xrScope = null
                xrFeature.clearPanelEntities()
                // The root is detached first because addView throws if the view already has a
                // parent.
                if (parentView != null && binding.root.parent != null) {
                    (binding.root.parent as FrameLayout).removeView(binding.root)
                }
                parentView?.addView(
                    binding.root,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                parentView = null
                overlaysContainer.attachOverlays()
            }
            // Both branches end by reporting the new XR state to the view models and the overlays
            // container.
            canvasViewModel.xrInterfaceActive(value)
            objectsViewModel.xrInterfaceActive(value)
            interstitialViewModel.xrInterfaceActive(value)
            overlaysContainer.setNoStatusBar(value)
        }
    }
}
