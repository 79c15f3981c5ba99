/*
 * Bridges the CanvasInterfaceController interface to native code: adding and removing listeners
 * and performing a toast's action each pass their argument unchanged to a private external Impl
 * method, invoked inside callNative from NativeObject.
 */
package com.dalvavel.concepts.core

class NativeCanvasInterfaceController : NativeObject(), CanvasInterfaceController {

    override fun addListener(listener: CanvasInterfaceListener) {
        callNative {
            addListenerImpl(listener)
        }
    }
    private external fun addListenerImpl(listener: CanvasInterfaceListener)

    override fun removeListener(listener: CanvasInterfaceListener) {
        callNative {
            removeListenerImpl(listener)
        }
    }
    private external fun removeListenerImpl(listener: CanvasInterfaceListener)

    override fun performToastAction(toast: Toast) {
        callNative {
            performToastActionImpl(toast)
        }
    }
    private external fun performToastActionImpl(toast: Toast)
}
