/*
 * Describes an element whose current state() can be read and whose listeners are told through
 * onStateChanged; retry and accept are its two actions.
 */
package com.dalvavel.concepts.core.ui

interface SubscribeElement {
    interface Listener {
        fun onStateChanged()
    }

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun state(): SubscribeElementState
    fun retry()
    fun accept()
}
