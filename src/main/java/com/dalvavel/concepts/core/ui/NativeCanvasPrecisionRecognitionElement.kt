/*
 * Controls the precision recognition tool. Callers attach or detach listeners, read a
 * CanvasPrecisionRecognitionElementState, toggle the tool and open its configuration, with each
 * method forwarding through callNative to a private external Impl function.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

public class NativeCanvasPrecisionRecognitionElement : NativeObject(),
    CanvasPrecisionRecognitionElement {

    override fun addListener(listener: CanvasPrecisionRecognitionElement.Listener): Unit =
        callNative { it.addListenerImpl(listener) }

    private external fun addListenerImpl(listener: CanvasPrecisionRecognitionElement.Listener)

    override fun removeListener(listener: CanvasPrecisionRecognitionElement.Listener): Unit =
        callNative { it.removeListenerImpl(listener) }

    private external fun removeListenerImpl(listener: CanvasPrecisionRecognitionElement.Listener)

    override fun state(): CanvasPrecisionRecognitionElementState =
        callNative { it.stateImpl() }

    private external fun stateImpl(): CanvasPrecisionRecognitionElementState

    /**
     * Like the other precision wrappers, no target value is passed; native code decides the new
     * enabled value and state() reports it.
     */
    override fun toggleEnabled(): Unit =
        callNative { it.toggleEnabledImpl() }

    private external fun toggleEnabledImpl()

    /**
     * No arguments are sent, so what configuring does is decided entirely in native code.
     */
    override fun configure(): Unit =
        callNative { it.configureImpl() }

    private external fun configureImpl()
}
