/*
 * No-argument callback that tells the canvas view model the controls are visible.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.viewmodel.CanvasViewModel

class ControlsVisibleAction(private val viewModel: CanvasViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.controlsVisible()
  }

}
