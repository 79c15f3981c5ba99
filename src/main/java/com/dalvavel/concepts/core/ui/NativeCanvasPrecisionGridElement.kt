/*
 * Controls the precision grid tool. Listeners observe it, state() reads a
 * CanvasPrecisionGridElementState from native code, and toggleEnabled and configure act on it,
 * with each call going through callNative into a matching private external function.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

public class NativeCanvasPrecisionGridElement : NativeObject(), CanvasPrecisionGridElement {

    override fun addListener(listener: CanvasPrecisionGridElement.Listener): Unit =
        callNative { it.addListenerImpl(listener) }

    private external fun addListenerImpl(listener: CanvasPrecisionGridElement.Listener)

    override fun removeListener(listener: CanvasPrecisionGridElement.Listener): Unit =
        callNative { it.removeListenerImpl(listener) }

    private external fun removeListenerImpl(listener: CanvasPrecisionGridElement.Listener)

    override fun state(): CanvasPrecisionGridElementState =
        callNative { it.stateImpl() }

    private external fun stateImpl(): CanvasPrecisionGridElementState

    /**
     * No desired value is passed; the new enabled value is decided natively, and state() is how a
     * caller reads it back.
     */
    override fun toggleEnabled(): Unit =
        callNative { it.toggleEnabledImpl() }

    private external fun toggleEnabledImpl()

    /**
     * configure takes no arguments, so whatever it opens or changes is determined entirely on the
     * native side.
     */
    override fun configure(): Unit =
        callNative { it.configureImpl() }

    private external fun configureImpl()
}
