/*
 * Wraps a call to the fragment's listenFragmentViewModelEvents in a no-argument function object.
 */
package com.dalvavel.concepts

internal class ListenFragmentViewModelEvents(private val receiver: CanvasFragment) : () -> Unit {
    override fun invoke() {
        receiver.listenFragmentViewModelEvents()
    }
}
