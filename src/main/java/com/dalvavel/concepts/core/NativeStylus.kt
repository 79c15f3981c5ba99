/*
 * Implements Stylus with external members. The button count and the per-button configure, lookup
 * and trigger calls are all resolved in native code, and each call is addressed by an integer
 * buttonId.
 */
package com.dalvavel.concepts.core

class NativeStylus : Stylus {

    private var nativePtr: Long = 0

    override val buttonCount: Int external get

    override external fun configureButton(buttonId: Int, action: StylusButtonAction)
    override external fun getButtonAction(buttonId: Int): StylusButtonAction
    override external fun triggerButton(buttonId: Int)
}
