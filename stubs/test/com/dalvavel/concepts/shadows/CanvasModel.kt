// Stands in for the native engine (libCore): the plain state of one canvas that its shadows share
// (document, strokes, undo and redo, listeners).
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.InputEventKind
import com.dalvavel.concepts.core.SaveState
import com.dalvavel.concepts.core.Window
import com.dalvavel.concepts.core.document.FileId

class CanvasModel(val window: Window?, val purchases: Purchases) {

    var width = 0
    var height = 0

    var documentId: FileId? = null
    var documentName = ""
    var documentUrl = ""
    var saveState = SaveState.Saved
    var isDocumentOpen = false

    /** Finished strokes, each the list of its (x, y) points; the last ones can be undone. */
    val strokes = mutableListOf<List<Pair<Double, Double>>>()
    val redoStrokes = mutableListOf<List<Pair<Double, Double>>>()
    private var currentStroke: MutableList<Pair<Double, Double>>? = null

    val documentListeners = mutableListOf<CanvasDocumentListener>()
    val undoListeners = mutableListOf<CanvasUndoListener>()
    val inputListeners = mutableListOf<CanvasInputListener>()

    fun openDocument(id: FileId?, url: String) {
        documentId = id
        documentUrl = url
        saveState = SaveState.Saved
        isDocumentOpen = true
        strokes.clear()
        redoStrokes.clear()
        documentListeners.toList().forEach { it.onDocumentFinishedLoading() }
        documentStateChanged()
    }

    fun documentStateChanged() = documentListeners.toList().forEach { it.onDocumentStateChanged() }

    private fun edited() {
        saveState = SaveState.Dirty
        undoListeners.toList().forEach { it.onUndoStateChanged() }
        documentStateChanged()
    }

    /**
     * Reads the events InputEventPacker packed: a header of kind, touch kind and pointer id, then 9
     * values a sample (flags, timestamp, x, y, ...). A released pointer finishes a stroke.
     */
    fun processInput(data: DoubleArray, size: Int, isPrediction: Boolean) {
        if (isPrediction || size < 3) return
        val kind = InputEventKind.entries.firstOrNull { it.value == data[0].toInt() } ?: return
        val points = (3 until size - 8 step 9).map { data[it + 2] to data[it + 3] }
        when (kind) {
            InputEventKind.POINTER_PRESSED -> {
                currentStroke = points.toMutableList()
                inputListeners.toList().forEach { it.onCanvasTouched() }
            }
            InputEventKind.POINTER_MOVED -> currentStroke?.addAll(points)
            InputEventKind.POINTER_RELEASED -> currentStroke?.let { stroke ->
                stroke.addAll(points)
                currentStroke = null
                strokes += stroke
                redoStrokes.clear()
                edited()
            }
            InputEventKind.POINTER_CANCELED -> currentStroke = null
            else -> Unit
        }
    }

    fun clearStrokes() {
        if (strokes.isEmpty()) return
        strokes.clear()
        redoStrokes.clear()
        edited()
    }

    fun undo() {
        if (strokes.isEmpty()) return
        redoStrokes += strokes.removeAt(strokes.lastIndex)
        edited()
    }

    fun redo() {
        if (redoStrokes.isEmpty()) return
        strokes += redoStrokes.removeAt(redoStrokes.lastIndex)
        edited()
    }
}
