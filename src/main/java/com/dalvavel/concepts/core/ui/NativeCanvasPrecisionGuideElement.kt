/*
 * Controls the precision guide tool: callers add or remove listeners, read a
 * CanvasPrecisionGuideElementState, switch the tool on or off, look up a display name for a
 * ShapeGuideKind and choose the active kind. Each method forwards through callNative to a private
 * external Impl function of the same name.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.ShapeGuideKind
import com.dalvavel.concepts.core.callNative

public class NativeCanvasPrecisionGuideElement : NativeObject(), CanvasPrecisionGuideElement {

    override fun addListener(listener: CanvasPrecisionGuideElement.Listener): Unit =
        callNative { it.addListenerImpl(listener) }

    private external fun addListenerImpl(listener: CanvasPrecisionGuideElement.Listener)

    override fun removeListener(listener: CanvasPrecisionGuideElement.Listener): Unit =
        callNative { it.removeListenerImpl(listener) }

    private external fun removeListenerImpl(listener: CanvasPrecisionGuideElement.Listener)

    override fun state(): CanvasPrecisionGuideElementState =
        callNative { it.stateImpl() }

    private external fun stateImpl(): CanvasPrecisionGuideElementState

    override fun toggleEnabled(): Unit =
        callNative { it.toggleEnabledImpl() }

    private external fun toggleEnabledImpl()

    /**
     * Because the kind is an argument, a caller can get the string for any ShapeGuideKind, not
     * only the one currently set; the text itself comes from native code.
     */
    override fun name(kind: ShapeGuideKind): String =
        callNative { it.nameImpl(kind) }

    private external fun nameImpl(kind: ShapeGuideKind): String

    /**
     * The chosen kind is sent to native code and no enabled value goes with it, since enabling is
     * handled separately by toggleEnabled.
     */
    override fun setKind(kind: ShapeGuideKind): Unit =
        callNative { it.setKindImpl(kind) }

    private external fun setKindImpl(kind: ShapeGuideKind)
}
