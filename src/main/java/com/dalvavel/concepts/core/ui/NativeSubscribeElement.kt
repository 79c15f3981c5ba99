/*
 * Forwards a subscribe element's listener registration, state reads and the retry and accept
 * commands to native code through callNative, casting the lambda argument to
 * NativeSubscribeElement first. No state is kept in Kotlin, so state() asks native code each time.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

internal class NativeSubscribeElement : NativeObject(), SubscribeElement {
    override fun addListener(listener: SubscribeElement.Listener) {
        callNative {
            (it as NativeSubscribeElement).addListenerImpl(listener)
        }
    }
    override fun removeListener(listener: SubscribeElement.Listener) {
        callNative {
            (it as NativeSubscribeElement).removeListenerImpl(listener)
        }
    }
    override fun state(): SubscribeElementState {
        return callNative {
            return@callNative (it as NativeSubscribeElement).stateImpl()
        }
    }
    
    /**
     * retry and accept return nothing, so their outcome has to be observed through later state()
     * calls or registered listeners.
     */
    override fun retry() {
        callNative {
            (it as NativeSubscribeElement).retryImpl()
        }
    }
    override fun accept() {
        callNative {
            (it as NativeSubscribeElement).acceptImpl()
        }
    }

    private external fun addListenerImpl(listener: SubscribeElement.Listener)
    private external fun removeListenerImpl(listener: SubscribeElement.Listener)
    private external fun stateImpl(): SubscribeElementState
    private external fun retryImpl()
    private external fun acceptImpl()
}
