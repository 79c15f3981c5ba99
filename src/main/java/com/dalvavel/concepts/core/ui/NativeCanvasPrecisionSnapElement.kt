/*
 * Exposes the precision-snap element's native implementation through the
 * CanvasPrecisionSnapElement interface. Each public method runs inside callNative, whose block
 * gets this object as it and calls the matching private external function, passing arguments and
 * results through unchanged. The class has no fields, so enabled flags, option state and listener
 * registration are all kept on the native side.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

class NativeCanvasPrecisionSnapElement : NativeObject(), CanvasPrecisionSnapElement {
    override fun addListener(listener: CanvasPrecisionSnapElement.Listener) {
        callNative {
            it.addListenerImpl(listener)
        }
    }

    override fun removeListener(listener: CanvasPrecisionSnapElement.Listener) {
        callNative {
            it.removeListenerImpl(listener)
        }
    }

    override fun state(): CanvasPrecisionSnapElementState = callNative {
        it.stateImpl()
    }

    override fun toggleEnabled() {
        callNative {
            it.toggleEnabledImpl()
        }
    }

    /**
     * The drawing and editing overloads differ only by parameter type, so Kotlin picks the
     * overload from the argument's static type and the call reaches the external function with the
     * same parameter type.
     */
    override fun toggleOption(option: CanvasPrecisionSnapElementWhileDrawingOption) {
        callNative {
            it.toggleOptionImpl(option)
        }
    }

    override fun toggleOption(option: CanvasPrecisionSnapElementWhileEditingOption) {
        callNative {
            it.toggleOptionImpl(option)
        }
    }

    private external fun addListenerImpl(listener: CanvasPrecisionSnapElement.Listener)

    private external fun removeListenerImpl(listener: CanvasPrecisionSnapElement.Listener)

    private external fun stateImpl(): CanvasPrecisionSnapElementState

    private external fun toggleEnabledImpl()

    /**
     * Both toggleOptionImpl declarations share one name, so the native side tells them apart only
     * by parameter type; changing either parameter type breaks that binding.
     */
    private external fun toggleOptionImpl(option: CanvasPrecisionSnapElementWhileDrawingOption)

    private external fun toggleOptionImpl(option: CanvasPrecisionSnapElementWhileEditingOption)
}
