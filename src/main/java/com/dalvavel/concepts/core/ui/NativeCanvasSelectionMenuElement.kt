/*
 * Bridges the selection menu interface to native code. Every override passes its argument into
 * callNative, whose block calls the private external counterpart on this object, so reading state,
 * triggering actions and managing listeners all happen natively.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

class NativeCanvasSelectionMenuElement : NativeObject(), CanvasSelectionMenuElement {
    override fun addListener(listener: CanvasSelectionMenuElement.Listener) {
        callNative {
            it.addListenerImpl(listener)
        }
    }

    override fun removeListener(listener: CanvasSelectionMenuElement.Listener) {
        callNative {
            it.removeListenerImpl(listener)
        }
    }

    /**
     * Each call goes back to native code; no value is cached here, so two calls can return
     * different states.
     */
    override fun state(): CanvasSelectionMenuElementState = callNative {
        it.stateImpl()
    }

    /**
     * The action is passed through without checking it against the current state.
     */
    override fun triggerAction(action: SelectionMenuAction) {
        callNative {
            it.triggerActionImpl(action)
        }
    }

    private external fun addListenerImpl(listener: CanvasSelectionMenuElement.Listener)

    private external fun removeListenerImpl(listener: CanvasSelectionMenuElement.Listener)

    private external fun stateImpl(): CanvasSelectionMenuElementState

    private external fun triggerActionImpl(action: SelectionMenuAction)
}
