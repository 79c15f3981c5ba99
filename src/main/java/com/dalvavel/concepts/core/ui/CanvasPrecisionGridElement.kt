/*
 * Declares a grid control with enable and configure actions, whose listeners get a bare change
 * signal and then re-read state().
 */
package com.dalvavel.concepts.core.ui

interface CanvasPrecisionGridElement {
    interface Listener {
        fun onStateChanged()
    }

    fun state(): CanvasPrecisionGridElementState
    val isValid: Boolean
    fun invalidate()
    fun toggleEnabled()
    fun configure()

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
}
