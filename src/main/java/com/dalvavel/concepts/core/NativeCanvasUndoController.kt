package com.dalvavel.concepts.core

class NativeCanvasUndoController : NativeObject(), CanvasUndoController {

    override fun addListener(listener: CanvasUndoListener) {
        callNative { addListenerImpl(listener) }
    }

    override fun removeListener(listener: CanvasUndoListener) {
        callNative { removeListenerImpl(listener) }
    }

    override val state get() =
        callNative { getStateImpl() }

    override fun undo() {
        // Reading state is a separate native call made before undoImpl. Calling undo while canUndo is
        // false fails thAssertDebug.
        thAssertDebug(state.canUndo)
        callNative { undoImpl() }
    }

    override fun redo() {
        // Same precondition as undo: canRedo must be true.
        thAssertDebug(state.canRedo)
        callNative { redoImpl() }
    }

    // === Kotlin privates

    private external fun getStateImpl(): UndoState

    private external fun addListenerImpl(listener: CanvasUndoListener)

    private external fun removeListenerImpl(listener: CanvasUndoListener)

    private external fun undoImpl()

    private external fun redoImpl()
}
