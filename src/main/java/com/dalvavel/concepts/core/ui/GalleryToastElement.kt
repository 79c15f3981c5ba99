/*
 * Observable toast element: state() wraps the current toast, dismiss and trigger act on it, and
 * listeners receive onStateChanged.
 */
package com.dalvavel.concepts.core.ui

interface GalleryToastElement {
    interface Listener {
        fun onStateChanged()
    }

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    fun state(): GalleryToastElementState
    fun dismiss()
    fun trigger()
}
