/*
 * Defines the calls a measurements UI uses to send edits to an engine and read state back. These
 * cover preset activation, three lock toggles, a start/change/end sequence for editing a
 * dimension, scrub updates, popup and inline state with their display strings, and listener
 * registration. disable and enabled control whether the bindings are used.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.core.ui.CanvasStatusBarElement
import com.dalvavel.concepts.core.ui.StatusBarDimension
import com.dalvavel.concepts.core.ui.StatusBarGroup
import com.dalvavel.concepts.core.ui.StatusBarInlineState
import com.dalvavel.concepts.core.ui.StatusBarPopupState
import com.dalvavel.concepts.core.ui.StatusBarValue

interface MeasurementPropertyBindings {
    fun activatePreset(group: StatusBarGroup, index: Int, newValue: String?)

    fun measurementsRatioToggled(locked: Boolean)

    fun rotateLockToggled(locked: Boolean)

    fun zoomLockToggled(locked: Boolean)

    /**
     * Returns a Boolean, which MeasurementsUIController passes straight back to its own caller.
     */
    fun dimensionChangeStarted(dimension: StatusBarDimension): Boolean

    fun dimensionChanged(newValue: String)

    fun dimensionChangedEnded()

    fun dimensionScrubUpdated(value: Float)

    fun dimensionScrubEnded()

    val popupState: StatusBarPopupState?

    val inlineState: StatusBarInlineState?

    fun statusBarDisplayString(statusBarValue: StatusBarValue): String

    fun popupDisplayString(statusBarValue: StatusBarValue): String

    fun addStatusBarListener(listener: CanvasStatusBarElement.Listener)

    fun removeStatusBarListener(listener: CanvasStatusBarElement.Listener)

    fun disable()

    val enabled: Boolean
}
