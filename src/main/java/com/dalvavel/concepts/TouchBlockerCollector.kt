package com.dalvavel.concepts

import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.AppViewModel

import kotlinx.coroutines.flow.FlowCollector

/** Shows the canvas touch blocker only while touches on the canvas are blocked */
class TouchBlockerCollector(private val fragment: CanvasFragment) : FlowCollector<AppViewModel.BlockTouches> {
  override suspend fun emit(block: AppViewModel.BlockTouches) {
    with(fragment.binding) {
      // Only BlockCanvas shows the blocker; every other BlockTouches value hides it.
      canvasTouchBlocker.visible(block == AppViewModel.BlockTouches.BlockCanvas)
    }
  }
}
