/*
 * Connects the canvas context menu to native code. Each CanvasContextMenuElement method passes
 * straight through callNative to a matching private external function, whose body is supplied by a
 * native library through JNI.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

class NativeCanvasContextMenuElement: NativeObject(), CanvasContextMenuElement {
    override fun addListener(listener: CanvasContextMenuElement.Listener) = callNative { it.addListenerImpl(listener) }
    override fun removeListener(listener: CanvasContextMenuElement.Listener) = callNative { it.removeListenerImpl(listener) }
    override fun state(): CanvasContextMenuElementState = callNative { it.stateImpl() }
    override fun triggerAction(action: ContextMenuAction) = callNative { it.triggerActionImpl(action) }

    /**
     * These are private, so callers reach the native entry points only through the public
     * overrides, which wrap every call in callNative.
     */
    private external fun addListenerImpl(listener: CanvasContextMenuElement.Listener)
    private external fun removeListenerImpl(listener: CanvasContextMenuElement.Listener)
    private external fun stateImpl(): CanvasContextMenuElementState
    private external fun triggerActionImpl(action: ContextMenuAction)
}
