/*
 * Declares a shape guide control that switches the guide kind and toggles enabling, and gives
 * listeners a bare change signal.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.ShapeGuideKind

interface CanvasPrecisionGuideElement {
    interface Listener {
        fun onStateChanged()
    }

    fun state(): CanvasPrecisionGuideElementState
    val isValid: Boolean
    fun invalidate()
    fun setKind(kind: ShapeGuideKind)
    fun toggleEnabled()

    /**
     * Takes any kind rather than only the current one, so a label can be shown for every option.
     */
    fun name(kind: ShapeGuideKind): String

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
}
