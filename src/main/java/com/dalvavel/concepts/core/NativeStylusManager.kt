/*
 * Implements StylusManager through native code. connectedStylus may be null, and button names and
 * triggered actions are resolved natively.
 */
package com.dalvavel.concepts.core

class NativeStylusManager : StylusManager {

    private var nativePtr: Long = 0

    override val connectedStylus: Stylus? external get

    override external fun getButtonName(stylus: Stylus, button: Int): String
    override external fun triggerAction(action: StylusButtonAction)
}
