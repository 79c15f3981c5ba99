// Stands in for the native engine (libCore): the plain state of one canvas that its shadows share
// (document, strokes, texts, undo and redo, listeners). With the text tool active a tap begins a
// text edit at that point instead of a stroke; with the selection tool a stroke is a lasso (see
// lasso). Imported images and inserted PDF pages are kept by name and position. Toasts go to the
// interface listeners.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.CanvasInterfaceListener
import com.dalvavel.concepts.core.CanvasUndoListener
import com.dalvavel.concepts.core.InputEventKind
import com.dalvavel.concepts.core.SaveState
import com.dalvavel.concepts.core.Toast
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.Window
import com.dalvavel.concepts.core.document.FileId
import com.dalvavel.concepts.core.document.FileSource
import com.dalvavel.concepts.core.ui.CanvasContextMenuElement
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.core.ui.CanvasSelectionMenuElement
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class CanvasModel(val window: Window?, val purchases: Purchases, val fileSource: FileSource? = null) {

    var width = 0
    var height = 0

    var documentId: FileId? = null
    var documentName = ""
    var documentUrl = ""
    /** The file the open document was loaded from, as the engine's document file source gave it. */
    var documentFile: File? = null
    var saveState = SaveState.Saved
    var isDocumentOpen = false
    /** The open document's workspace (the app's layout data), saved with the document. */
    var workspace = ""

    /** Finished strokes, each the list of its (x, y) points; the last ones can be undone. */
    val strokes = mutableListOf<List<Pair<Double, Double>>>()
    val redoStrokes = mutableListOf<List<Pair<Double, Double>>>()
    private var currentStroke: MutableList<Pair<Double, Double>>? = null

    /** Text placed on the canvas, each with its position. */
    val texts = mutableListOf<Pair<String, Vector>>()
    /** The active tool bar slot's tool; null draws. */
    var activeTool: ToolType? = null
    /** The tool bar, whose active colour each finished stroke keeps in strokeColors. */
    var toolBar: ShadowNativeCanvasToolBarElement? = null
    val strokeColors = mutableMapOf<List<Pair<Double, Double>>, Int>()
    /** The colour picker, which takes the touches instead of the tool while it is active. */
    var picker: ShadowNativeCanvasPickerController? = null
    /** The text being edited: the index in texts it replaces (null for a new one), its text and position. */
    var textEdit: Triple<Int?, String, Vector>? = null

    val documentListeners = mutableListOf<CanvasDocumentListener>()
    val undoListeners = mutableListOf<CanvasUndoListener>()
    val inputListeners = mutableListOf<CanvasInputListener>()
    val textEditListeners = mutableListOf<CanvasTextEditElement.Listener>()
    val interfaceListeners = mutableListOf<CanvasInterfaceListener>()

    fun toast(toast: Toast) = interfaceListeners.toList().forEach { it.onToastTriggered(toast) }

    fun openDocument(id: FileId?, url: String) {
        documentId = id
        documentUrl = url
        saveState = SaveState.Saved
        isDocumentOpen = true
        workspace = id?.let { savedWorkspaces[it] }.orEmpty()
        strokes.clear()
        redoStrokes.clear()
        documentListeners.toList().forEach { it.onDocumentFinishedLoading() }
        documentStateChanged()
    }

    /** Saves the document, and with it its workspace; a new drawing's empty file gets its metadata, so it loads again. */
    fun save() {
        documentListeners.toList().forEach { it.onPreparingToSaveDocument() }
        documentId?.let { savedWorkspaces[it] = workspace }
        documentFile?.takeIf { it.length() == 0L }?.let { file ->
            ZipOutputStream(file.outputStream()).use { it.putNextEntry(ZipEntry("metadata.json")); it.write("{}".toByteArray()) }
        }
        saveState = SaveState.Saved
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
        if (picker?.touch(kind, points) == true) return
        when (kind) {
            InputEventKind.POINTER_PRESSED -> {
                currentStroke = points.toMutableList()
                inputListeners.toList().forEach { it.onCanvasTouched() }
            }
            InputEventKind.POINTER_MOVED -> currentStroke?.addAll(points)
            InputEventKind.POINTER_RELEASED -> currentStroke?.let { stroke ->
                stroke.addAll(points)
                currentStroke = null
                if (activeTool == ToolType.Selection) {
                    lasso(stroke)
                    return
                }
                if (activeTool == ToolType.Text) {
                    val (x, y) = stroke.last()
                    beginTextEdit(null, "", Vector(x.toFloat(), y.toFloat()))
                    return
                }
                strokes += stroke
                toolBar?.let { strokeColors[stroke] = it.activeColor() }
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

    /** Indices in strokes of the selected strokes. */
    val selection = sortedSetOf<Int>()
    /** The strokes the selection menu copied or cut, which the context menu pastes. */
    val copied = mutableListOf<List<Pair<Double, Double>>>()
    /** Where the context menu shows its paste action; null while it is hidden. */
    var contextMenuAt: Vector? = null
    /** Images and PDF pages placed on the canvas, each by name ("image", "PDF page 2") and position. */
    val images = mutableListOf<Pair<String, Vector?>>()
    /** The PDF whose pages the PDF picker offers; null while the picker is closed. */
    var pdf: ByteArray? = null

    var eventHandler: CanvasInputEventHandler? = null
    val selectionListeners = mutableListOf<CanvasSelectionMenuElement.Listener>()
    val contextMenuListeners = mutableListOf<CanvasContextMenuElement.Listener>()
    val pdfPickerListeners = mutableListOf<CanvasPDFPickerElement.Listener>()

    fun selected() = selection.filter { it in strokes.indices }.map { strokes[it] }

    /** The selected strokes' bounds as (left, top, right, bottom); null with nothing selected. */
    fun selectionBounds(): List<Double>? {
        val points = selected().flatten().ifEmpty { return null }
        return listOf(points.minOf { it.first }, points.minOf { it.second }, points.maxOf { it.first }, points.maxOf { it.second })
    }

    fun select(indices: Collection<Int>) {
        selection.clear()
        selection += indices
        selectionListeners.toList().forEach { it.onSelectionMenuStateChanged() }
    }

    fun showContextMenu(at: Vector?) {
        contextMenuAt = at
        contextMenuListeners.toList().forEach { it.onStateChanged() }
    }

    /**
     * The selection tool: a stroke that starts on the selection drags it, moving it, or when it
     * ends off the canvas starting a system drag and drop; any other stroke selects the strokes
     * that lie within its bounds, and when it takes in none while strokes are copied, the context
     * menu shows where it ended.
     */
    private fun lasso(points: List<Pair<Double, Double>>) {
        val (x0, y0) = points.first()
        val (x1, y1) = points.last()
        val bounds = selectionBounds()
        if (bounds != null && x0 in bounds[0]..bounds[2] && y0 in bounds[1]..bounds[3]) {
            if (x1 < 0 || y1 < 0 || x1 > width || y1 > height) {
                eventHandler?.onSystemDragAndDropInitiated()
            } else {
                transformSelection { (x, y) -> x + x1 - x0 to y + y1 - y0 }
            }
            return
        }
        val xs = points.minOf { it.first }..points.maxOf { it.first }
        val ys = points.minOf { it.second }..points.maxOf { it.second }
        select(strokes.indices.filter { i -> strokes[i].all { (x, y) -> x in xs && y in ys } })
        showContextMenu(if (selection.isEmpty() && copied.isNotEmpty()) Vector(x1.toFloat(), y1.toFloat()) else null)
    }

    fun transformSelection(transform: (Pair<Double, Double>) -> Pair<Double, Double>) {
        selection.filter { it in strokes.indices }.forEach { strokes[it] = strokes[it].map(transform) }
        edited()
        select(selection.toList())
    }

    /** Adds the strokes, moved by (dx, dy), and selects them. */
    fun place(added: List<List<Pair<Double, Double>>>, dx: Double, dy: Double) {
        val first = strokes.size
        strokes += added.map { stroke -> stroke.map { (x, y) -> x + dx to y + dy } }
        edited()
        select((first until strokes.size).toList())
    }

    fun removeSelection() {
        selection.filter { it in strokes.indices }.sortedDescending().forEach { strokes.removeAt(it) }
        edited()
        select(emptyList())
    }

    companion object {
        /** The workspace of each document as last saved, by document id (ids are unique per drawing). */
        val savedWorkspaces = mutableMapOf<FileId, String>()
    }
}
