/*
 * Connects a share element to native code. Listener registration, reads of the current
 * ShareElementState and the toggle action all pass through callNative, whose lambda casts its
 * argument to NativeShareElement and calls the external method. toggleShare returns nothing, so
 * callers read any change it causes with state().
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

internal class NativeShareElement : NativeObject(), ShareElement {
    override fun addListener(listener: ShareElement.Listener) {
        callNative {
            (it as NativeShareElement).addListenerImpl(listener)
        }
    }

    override fun removeListener(listener: ShareElement.Listener) {
        callNative {
            (it as NativeShareElement).removeListenerImpl(listener)
        }
    }

    override fun state(): ShareElementState {
        // The state is fetched from native code on each call and never cached in Kotlin.
        return callNative {
            return@callNative (it as NativeShareElement).stateImpl()
        }
    }

    override fun toggleShare() {
        callNative {
            (it as NativeShareElement).toggleShareImpl()
        }
    }

    private external fun addListenerImpl(listener: ShareElement.Listener)
    private external fun removeListenerImpl(listener: ShareElement.Listener)
    private external fun stateImpl(): ShareElementState
    private external fun toggleShareImpl()
}
