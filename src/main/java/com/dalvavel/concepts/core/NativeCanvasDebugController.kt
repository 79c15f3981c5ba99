/*
 * Implements CanvasDebugController by routing each call through the inherited callNative wrapper
 * to the matching private external function.
 */
package com.dalvavel.concepts.core

class NativeCanvasDebugController : NativeObject(), CanvasDebugController {

    override fun count(): Int = callNative { it.countImpl() }

    /**
     * Turns an action name into the integer action that info and invoke take.
     */
    override fun index(action: String): Int = callNative { it.indexImpl(action) }

    override fun info(action: Int): DebugActionInfo = callNative { it.infoImpl(action) }

    override fun invoke(action: Int, state: Boolean) = callNative { it.invokeImpl(action, state) }

    /**
     * These functions are implemented in native code.
     */
    private external fun countImpl(): Int
    private external fun indexImpl(action: String): Int
    private external fun infoImpl(action: Int): DebugActionInfo
    private external fun invokeImpl(action: Int, state: Boolean)
}
