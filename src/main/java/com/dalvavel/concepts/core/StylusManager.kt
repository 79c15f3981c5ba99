/*
 * Exposes the connected stylus, which may be null, and provides button naming and action dispatch.
 */
package com.dalvavel.concepts.core

interface StylusManager
{
    val connectedStylus: Stylus?
    fun getButtonName(stylus: Stylus, button: Int): String
    fun triggerAction(action: StylusButtonAction)
}
