// Stands in for the native engine (libCore): the input controller keeps its listeners, event
// handler and keyboard flag.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.NativeCanvasInputController
import com.dalvavel.concepts.core.Vector
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasInputController::class)
class ShadowNativeCanvasInputController {

    lateinit var model: CanvasModel

    var eventHandler: CanvasInputEventHandler? = null
        private set
    private var keyboardInputEnabled = true

    @Implementation
    fun addListenerImpl(listener: CanvasInputListener) {
        model.inputListeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasInputListener) {
        model.inputListeners -= listener
    }

    @Implementation
    fun setEventHandlerImpl(eventHandler: CanvasInputEventHandler?) {
        this.eventHandler = eventHandler
        model.eventHandler = eventHandler
    }

    @Implementation
    fun keyboardInputEnabledImpl() = keyboardInputEnabled

    @Implementation
    fun setKeyboardInputEnabledImpl(enabled: Boolean) {
        keyboardInputEnabled = enabled
    }

    @Implementation
    fun getDragPositionImpl() = Vector(0f, 0f)
}
