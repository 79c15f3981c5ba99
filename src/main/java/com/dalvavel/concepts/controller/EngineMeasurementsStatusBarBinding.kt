/*
 * Adapts the measurements status bar view's field callbacks to the engine's status-bar element.
 * Reset and edit requests return the engine's boolean answer.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView
import com.dalvavel.concepts.core.ui.CanvasStatusBarElement
import com.dalvavel.concepts.core.ui.StatusBarDimension
import timber.log.Timber

class EngineMeasurementsStatusBarBinding(private val statusBarElement: CanvasStatusBarElement) : MeasurementsStatusBarView.FieldListener {
  override fun onRequestReset(field: StatusBarDimension): Boolean {
    return statusBarElement.reset(field)
  }

  override fun onRequestEdit(field: StatusBarDimension): Boolean {
    return statusBarElement.beginEdit(field, true)
  }

  override fun onEditingEnded() {
    statusBarElement.cancelEdit()
  }

  /**
   * Pushes the new text and then ends the edit, so each value change commits at once;
   * onEditingEnded cancels instead.
   */
  override fun onValueChanged(newValue: String) {
    Timber.d("onValueChanged: $newValue")
    statusBarElement.updateEdit(newValue)
    statusBarElement.endEdit()
  }

  override fun onValueScrubbed(dx: Float) {
    Timber.d("onValueScrubbed: $dx")
  }

}
