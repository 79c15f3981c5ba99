/*
 * Defines the share element contract: listen for state changes, read the current
 * ShareElementState, and toggle sharing.
 */
package com.dalvavel.concepts.core.ui

interface ShareElement {

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    interface Listener {

        fun onStateChanged()
    }

    fun state(): ShareElementState

    fun toggleShare()
}
