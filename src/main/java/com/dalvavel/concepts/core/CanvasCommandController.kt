package com.dalvavel.concepts.core

/**
 * The Canvas Command API is a way for the UI to control the canvas more intuitively.
 *
 */
interface CanvasCommandController {

    /** Whether this controller type is ready / needed on this canvas. */
    val isValid: Boolean
    /** Checks whether we can execute [command]. */
    fun canPerform(command: CanvasCommand): Boolean
    /** Performs [command] on the canvas controller. */
    fun perform(command: CanvasCommand): Boolean
    /** Signals that controller state is now invalid (like pointers / IDs tracked by the UI)  */
    fun invalidate()
}
