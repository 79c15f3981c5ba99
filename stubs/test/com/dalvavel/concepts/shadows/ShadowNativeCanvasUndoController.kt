// Stands in for the native engine (libCore): undo and redo move the canvas's last stroke between
// its strokes and its redo list.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.NativeCanvasUndoController
import com.dalvavel.concepts.core.UndoState
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasUndoController::class)
class ShadowNativeCanvasUndoController {

    lateinit var model: CanvasModel

    @Implementation
    fun getStateImpl() = UndoState(model.strokes.isNotEmpty(), model.redoStrokes.isNotEmpty())

    @Implementation
    fun addListenerImpl(listener: CanvasUndoListener) {
        model.undoListeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasUndoListener) {
        model.undoListeners -= listener
    }

    @Implementation
    fun undoImpl() = model.undo()

    @Implementation
    fun redoImpl() = model.redo()
}
