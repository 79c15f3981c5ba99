/*
 * Controls the precision measure tool with the same pattern as the grid wrapper. Listener
 * registration, the CanvasPrecisionMeasureElementState read, toggleEnabled and configure each pass
 * through callNative to a private external function that does the real work.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

public class NativeCanvasPrecisionMeasureElement : NativeObject(), CanvasPrecisionMeasureElement {

    override fun addListener(listener: CanvasPrecisionMeasureElement.Listener): Unit =
        callNative { it.addListenerImpl(listener) }

    private external fun addListenerImpl(listener: CanvasPrecisionMeasureElement.Listener)

    override fun removeListener(listener: CanvasPrecisionMeasureElement.Listener): Unit =
        callNative { it.removeListenerImpl(listener) }

    private external fun removeListenerImpl(listener: CanvasPrecisionMeasureElement.Listener)

    override fun state(): CanvasPrecisionMeasureElementState =
        callNative { it.stateImpl() }

    private external fun stateImpl(): CanvasPrecisionMeasureElementState

    /**
     * The call carries no on or off value, so the result depends on native state; read state()
     * afterward to learn it.
     */
    override fun toggleEnabled(): Unit =
        callNative { it.toggleEnabledImpl() }

    private external fun toggleEnabledImpl()

    /**
     * Without parameters, any settings it shows or changes are chosen by native code.
     */
    override fun configure(): Unit =
        callNative { it.configureImpl() }

    private external fun configureImpl()
}
