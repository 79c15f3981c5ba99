// Stands in for the native engine (libCore): of the canvas commands, undo and redo act on the
// canvas's strokes; the others are not performed.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.CanvasCommand
import com.dalvavel.concepts.core.NativeCanvasCommandController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasCommandController::class)
class ShadowNativeCanvasCommandController {

    lateinit var model: CanvasModel

    @Implementation
    fun canPerformImpl(command: CanvasCommand) = when (command) {
        CanvasCommand.Undo -> model.strokes.isNotEmpty()
        CanvasCommand.Redo -> model.redoStrokes.isNotEmpty()
        else -> false
    }

    @Implementation
    fun performImpl(command: CanvasCommand): Boolean {
        if (!canPerformImpl(command)) return false
        if (command == CanvasCommand.Undo) model.undo() else model.redo()
        return true
    }
}
