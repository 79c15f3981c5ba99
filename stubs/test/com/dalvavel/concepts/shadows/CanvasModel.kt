// Stands in for the native engine (libCore): the plain state of one canvas that its shadows share
// (document, strokes, texts, undo and redo, listeners). With the text tool active a tap begins a
// text edit at that point instead of a stroke.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.InputEventKind
import com.dalvavel.concepts.core.SaveState
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.Window
import com.dalvavel.concepts.core.document.FileId
import com.dalvavel.concepts.core.ui.CanvasTextEditElement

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

    /** Text placed on the canvas, each with its position. */
    val texts = mutableListOf<Pair<String, Vector>>()
    /** The active tool bar slot's tool; null draws. */
    var activeTool: ToolType? = null
    /** The text being edited: the index in texts it replaces (null for a new one), its text and position. */
    var textEdit: Triple<Int?, String, Vector>? = null

    val documentListeners = mutableListOf<CanvasDocumentListener>()
    val undoListeners = mutableListOf<CanvasUndoListener>()
    val inputListeners = mutableListOf<CanvasInputListener>()
    val textEditListeners = mutableListOf<CanvasTextEditElement.Listener>()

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

    fun edited() {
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
                if (activeTool == ToolType.Text) {
                    val (x, y) = stroke.last()
                    beginTextEdit(null, "", Vector(x.toFloat(), y.toFloat()))
                    return
                }
                strokes += stroke
                redoStrokes.clear()
                edited()
            }
            InputEventKind.POINTER_CANCELED -> currentStroke = null
            else -> Unit
        }
    }

    fun beginTextEdit(index: Int?, text: String, position: Vector) {
        textEdit = Triple(index, text, position)
        textEditListeners.toList().forEach { it.onEditBegan(text, position) }
    }

    fun endTextEdit() {
        textEdit = null
        textEditListeners.toList().forEach { it.onEditEnded() }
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
