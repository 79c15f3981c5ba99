/*
 * Sets out the contract for editing text on the canvas. Listeners learn when editing begins, with
 * the starting text and a canvas position, and when it ends.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.Vector

interface CanvasTextEditElement {
    interface Listener {
        fun onEditBegan(initialText: String, position: Vector)

        fun onEditEnded()
    }

    val isValid: Boolean

    fun updateEdit(text: String)

    @Suppress("unused")
    fun triggerEditAction(action: TextEditAction)

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    fun invalidate()
}
