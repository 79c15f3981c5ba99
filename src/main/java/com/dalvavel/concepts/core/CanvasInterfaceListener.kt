package com.dalvavel.concepts.core

/**
 * Listener for various UI events the canvas wants to communicate.
 */
interface CanvasInterfaceListener {
    /**
     * Requests that the UI trigger navigation to [navigation] page.
     */
    fun onNavigationTriggered(navigation: Navigation)

    /**
     * Requests that the UI close any dismissible element being displayed, if any.
     * @returns `true` if element was dismissible and was closed, `false` if there was nothing to close.
     */
    fun closeDismissibleViewIfAny(): Boolean

    /**
     * Requests that the UI triggers and shows [toast].
     */
    fun onToastTriggered(toast: Toast): Unit

    /**
     * Signals that UI should dismiss [toast].
     */
    fun onToastDismissed(toast: Toast): Unit
}
