/*
 * Connects a tool pop-up on the canvas to native code. Listener registration, state reads and
 * option triggers are each handed to a private external method through callNative, with nothing
 * stored on the Kotlin side.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

class NativeCanvasToolPopUpElement : NativeObject(), CanvasToolPopUpElement {

    override fun addListener(listener: CanvasToolPopUpElement.Listener) {
        this@NativeCanvasToolPopUpElement.callNative { it.addListenerImpl(listener) }
    }

    private external fun addListenerImpl(listener: CanvasToolPopUpElement.Listener)

    override fun removeListener(listener: CanvasToolPopUpElement.Listener) {
        this@NativeCanvasToolPopUpElement.callNative { it.removeListenerImpl(listener) }
    }

    private external fun removeListenerImpl(listener: CanvasToolPopUpElement.Listener)

    override fun state(): CanvasToolPopUpElementState {
        return this@NativeCanvasToolPopUpElement.callNative { it.stateImpl() }
    }

    private external fun stateImpl(): CanvasToolPopUpElementState

    override fun triggerOption(option: ToolPopUpOption) {
        // The option object is passed to native code as given; this class does not check it
        // against the current state.
        this@NativeCanvasToolPopUpElement.callNative { it.triggerOptionImpl(option) }
    }

    private external fun triggerOptionImpl(option: ToolPopUpOption)
}
