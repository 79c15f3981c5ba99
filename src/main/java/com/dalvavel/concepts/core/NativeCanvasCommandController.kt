/*
 * Lets callers ask native code whether a canvas command can be run and then run it, each returning
 * a Boolean through callNative.
 */
package com.dalvavel.concepts.core

class NativeCanvasCommandController : NativeObject(), CanvasCommandController {

	override fun canPerform(command: CanvasCommand): Boolean = callNative { it.canPerformImpl(command) }

	override fun perform(command: CanvasCommand): Boolean = callNative { it.performImpl(command) }

	private external fun canPerformImpl(command: CanvasCommand): Boolean

	private external fun performImpl(command: CanvasCommand): Boolean
}
