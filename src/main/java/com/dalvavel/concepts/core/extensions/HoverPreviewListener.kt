/*
 * Mirrors the hover-previews preference of one attached stylus settings element into isEnabled,
 * refreshing it on each state change; detaching resets it to false.
 */
package com.dalvavel.concepts.core.extensions

import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElement

class HoverPreviewListener : CanvasSettingsStylusElement.Listener {

    var isEnabled: Boolean = false
        private set

    private var element: CanvasSettingsStylusElement? = null

    fun attach(element: CanvasSettingsStylusElement) {
        // Attaching the same element again does nothing, so the listener is never registered
        // twice.
        if (this.element != element) {
            detach()
            this.element = element.also { it.addListener(this) }
            updateState()
        }
    }

    fun detach() {
        element?.removeListener(this)
        element = null

        isEnabled = false
    }

    override fun onStateChanged() {
        updateState()
    }

    private fun updateState() {
        isEnabled = element?.state()?.preferences?.hoverPreviews ?: false
    }
}
