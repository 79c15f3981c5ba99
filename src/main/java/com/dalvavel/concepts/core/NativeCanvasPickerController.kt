/*
 * Exposes the canvas color picker through native calls: listeners register and unregister,
 * getState returns a PickerState, and the picker can be activated for a ColorPickerTarget or its
 * result loaded into tool properties, each by a private external method run inside callNative.
 */
package com.dalvavel.concepts.core

class NativeCanvasPickerController : NativeObject(), CanvasPickerController {

    override fun addListener(listener: CanvasPickerListener) {
        callNative { addListenerImpl(listener) }
    }

    override fun removeListener(listener: CanvasPickerListener) {
        callNative { removeListenerImpl(listener) }
    }

    /**
     * Expression body, so the PickerState return type is inferred from getStateImpl.
     */
    override fun getState() =
        callNative { getStateImpl() }

    // === Kotlin private

    private external fun getStateImpl(): PickerState
    private external fun addListenerImpl(listener: CanvasPickerListener)
    private external fun removeListenerImpl(listener: CanvasPickerListener)

    override fun activateColorPicker(target: ColorPickerTarget) {
        callNative { activateColorPickerImpl(target) }
    }
    private external fun activateColorPickerImpl(target: ColorPickerTarget)

    override fun loadToolPropertiesFromColorPicker() {
        callNative { loadToolPropertiesFromColorPickerImpl() }
    }
    private external fun loadToolPropertiesFromColorPickerImpl()
}
