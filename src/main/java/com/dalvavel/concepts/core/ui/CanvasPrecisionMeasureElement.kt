/*
 * Declares a measure control with enable and configure actions, whose listeners get a bare change
 * signal and then re-read state().
 */
package com.dalvavel.concepts.core.ui

interface CanvasPrecisionMeasureElement {
    interface Listener {
        fun onStateChanged()
    }

    fun state(): CanvasPrecisionMeasureElementState
    val isValid: Boolean
    fun invalidate()
    fun toggleEnabled()
    fun configure()

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
}
