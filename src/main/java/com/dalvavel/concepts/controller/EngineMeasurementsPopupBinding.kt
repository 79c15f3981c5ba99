/*
 * Connects the measurements popup to the engine's status-bar element, which is fetched once on
 * first use. Two flags gate it: nothing here clears disabled once disable() sets it, and listening
 * follows the most recent add or remove of a listener. Calls that change engine state run only
 * while a listener is attached and the binding is not disabled. State reads return null only after
 * disable(), and display strings are empty while no listener is attached.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasStatusBarElement
import com.dalvavel.concepts.core.ui.StatusBarDimension
import com.dalvavel.concepts.core.ui.StatusBarDimensionPair
import com.dalvavel.concepts.core.ui.StatusBarGroup
import com.dalvavel.concepts.core.ui.StatusBarInlineState
import com.dalvavel.concepts.core.ui.StatusBarPopupState
import com.dalvavel.concepts.core.ui.StatusBarValue

class EngineMeasurementsPopupBinding(private val engineElements: CanvasElements) :
  MeasurementPropertyBindings {
  /**
   * Lazy, so the engine element is looked up on first access rather than when the binding is
   * constructed.
   */
  private val statusBarElement by lazy {
    engineElements.statusBarElement()
  }
  private var disabled = false
  /**
   * A single boolean, not a count: after two adds and one remove it reads false, which blocks
   * every whenEnabled call.
   */
  private var listening = false

  override fun disable() {
    disabled = true
  }

  override val enabled: Boolean
    get() {
      return listening && !disabled
    }

  // Wrap all methods that affect the engine state with a check to see if a disable() call has been made
  // and a listener is attached; otherwise the call is ignored.
  private fun whenEnabled(action: () -> Unit) {
    if (enabled) {
      action()
    }
  }

  override val popupState: StatusBarPopupState? get() {
    return if (disabled) null else statusBarElement.state().popupState
  }

  override val inlineState: StatusBarInlineState? get() {
    return if (disabled) null else statusBarElement.state().inlineState
  }

  override fun activatePreset(group: StatusBarGroup, index: Int, newValue: String?) {
    whenEnabled {
      statusBarElement.activatePreset(group, index, newValue)
    }
  }

  override fun dimensionChangedEnded() {
    whenEnabled {
      statusBarElement.cancelEdit()
    }
  }

  /**
   * Applies the typed text and commits it in one step, whereas dimensionChangedEnded cancels the
   * edit instead of committing it.
   */
  override fun dimensionChanged(newValue: String) {
    whenEnabled {
      statusBarElement.updateEdit(newValue)
      statusBarElement.endEdit()
    }
  }

  /**
   * Begins the edit without the enabled check and returns the engine's answer; it passes false as
   * the second beginEdit argument, where the status-bar binding passes true.
   */
  override fun dimensionChangeStarted(dimension: StatusBarDimension): Boolean {
    return statusBarElement.beginEdit(dimension, false)
  }

  override fun dimensionScrubUpdated(value: Float) {

  }

  override fun dimensionScrubEnded() {
    whenEnabled {
      statusBarElement.endEdit()
    }
  }

  override fun measurementsRatioToggled(preserve: Boolean) {
    whenEnabled {
      statusBarElement.setRatioPreserved(StatusBarDimensionPair.Bounds, preserve)
    }
  }

  override fun rotateLockToggled(locked: Boolean) {
    whenEnabled {
      statusBarElement.setLocked(StatusBarDimension.Rotation, locked)
    }
  }

  override fun zoomLockToggled(locked: Boolean) {
    whenEnabled {
      statusBarElement.setLocked(StatusBarDimension.Zoom, locked)
    }
  }

  /**
   * Differs from statusBarDisplayString only in the false flag it passes to asString.
   */
  override fun popupDisplayString(statusBarValue: StatusBarValue): String {
    return if (listening) statusBarElement.asString(statusBarValue, false) else ""
  }

  override fun statusBarDisplayString(statusBarValue: StatusBarValue): String {
    return if (listening) statusBarElement.asString(statusBarValue, true) else ""
  }

  override fun addStatusBarListener(listener: CanvasStatusBarElement.Listener) {
    // Setting the flag before registering also lets the whenEnabled-wrapped calls run, unless
    // disable() was called.
    listening = true
    statusBarElement.addListener(listener)
  }

  override fun removeStatusBarListener(listener: CanvasStatusBarElement.Listener) {
    listening = false
    statusBarElement.removeListener(listener)
  }
}
