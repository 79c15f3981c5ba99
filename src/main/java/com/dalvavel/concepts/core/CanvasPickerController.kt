package com.dalvavel.concepts.core

/**
 * onPickerStateChanged passes no data, so read state again after it fires. After invalidate,
 * obtain the controller again.
 */
interface CanvasPickerController {
    /** Whether this controller is ready / needed in this context. */
    val isValid: Boolean
    /** Gets current state of the color picker. */
    fun getState(): PickerState

    /** Activates [target] in color picker. */
    fun activateColorPicker(target: ColorPickerTarget): Unit
    /** Loads the tool properties from the color picker. */
    fun loadToolPropertiesFromColorPicker(): Unit

    /**
     * Signals that an invalidation of controller state occurred (pointers no longer valid) and the controller must be
     * re-obtained.
     */
    fun invalidate()

    /** Adds a listener for this controller [listener]. */
    fun addListener(listener: CanvasPickerListener)
    /** Remove a listener for this controller [listener]. */
    fun removeListener(listener: CanvasPickerListener)
}
