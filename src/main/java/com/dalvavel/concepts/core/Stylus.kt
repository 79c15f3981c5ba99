/*
 * A stylus whose numbered buttons can be bound to actions and triggered.
 */
package com.dalvavel.concepts.core

interface Stylus
{
    val buttonCount: Int
    fun getButtonAction(buttonId: Int) : StylusButtonAction
    fun configureButton(buttonId: Int, action: StylusButtonAction)
    fun triggerButton(buttonId: Int)
}
