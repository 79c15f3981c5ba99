/*
 * Declares a snap control with one master toggle and two option toggles, one for drawing and one
 * for editing, and gives listeners a bare change signal.
 */
package com.dalvavel.concepts.core.ui

interface CanvasPrecisionSnapElement {

    interface Listener {
        fun onStateChanged()
    }

    fun state(): CanvasPrecisionSnapElementState
    val isValid: Boolean
    fun invalidate()
    fun toggleEnabled()
    /**
     * Both overloads share one name, and the option's argument type decides whether a drawing or
     * an editing option is toggled.
     */
    fun toggleOption(option: CanvasPrecisionSnapElementWhileDrawingOption)
    fun toggleOption(option: CanvasPrecisionSnapElementWhileEditingOption)

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
}
