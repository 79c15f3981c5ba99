// Stands in for the native engine (libCore): the document of a canvas keeps its id, name, url,
// file, save state and open state, and tells its listeners when they change; a new document has no
// id or state until saveAs gives it its file; a drawing loads from its file (a zip with its
// metadata) and a rename renames the file.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.CanvasDocumentControllerState
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.Completion
import com.dalvavel.concepts.core.DrawingLoadError
import com.dalvavel.concepts.core.ErrorOr
import com.dalvavel.concepts.core.NativeCanvasDocumentController
import com.dalvavel.concepts.core.Poll
import com.dalvavel.concepts.core.SaveState
import com.dalvavel.concepts.core.document.FileId
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasDocumentController::class)
class ShadowNativeCanvasDocumentController {

    lateinit var model: CanvasModel

    @Implementation
    fun addListenerImpl(listener: CanvasDocumentListener) {
        model.documentListeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasDocumentListener) {
        model.documentListeners -= listener
    }

    /** A new document has no state until it is first saved. */
    @Implementation
    fun stateImpl() = model.documentId?.let {
        CanvasDocumentControllerState(it, model.documentName, model.documentUrl, model.saveState)
    }

    @Implementation
    fun createImpl(resourceData: ByteBuffer?): Boolean {
        model.openDocument(null, "")
        return true
    }

    /**
     * Reads the drawing's file through the app's document file source, as the engine does; a file
     * that is not a drawing (a zip with its metadata) fails to load.
     */
    @Implementation
    fun loadImpl(fileId: FileId?): Completion<ErrorOr<DrawingLoadError, Unit>, Unit> = LaterCompletion {
        val file = fileId?.let { model.fileSource?.open(it)?.await()?.localFile() }
        when {
            file == null -> ErrorOr.Failed(DrawingLoadError.FileMissing)
            runCatching { ZipFile(file).use { it.getEntry("metadata.json") } }.getOrNull() == null ->
                ErrorOr.Failed(DrawingLoadError.MalformedContent)
            else -> {
                model.openDocument(fileId, "")
                model.documentFile = file
                ErrorOr.Success(Unit)
            }
        }
    }

    @Implementation
    fun openImpl(url: String?): Completion<ErrorOr<DrawingLoadError, Unit>, Unit> {
        model.openDocument(FileId(UUID.randomUUID()), url ?: "")
        return ReadyCompletion(ErrorOr.Success(Unit))
    }

    @Implementation
    fun saveImpl(): Boolean {
        model.save()
        return true
    }

    @Implementation
    fun saveAsImpl(fileId: FileId?): Completion<Boolean, Unit> = LaterCompletion {
        if (fileId != null) {
            model.documentId = fileId
            model.documentFile = model.fileSource?.open(fileId)?.await()?.localFile()
        }
        saveImpl()
    }

    @Implementation
    fun renameImpl(name: String?): Completion<Boolean, Unit> {
        model.documentName = name ?: ""
        // The drawing's file takes the new name in its folder
        val moved = model.documentFile?.let { file ->
            File(file.parentFile, "${model.documentName}.${file.extension}").takeIf { file.renameTo(it) }
        }
        if (moved != null) model.documentFile = moved
        model.documentStateChanged()
        return ReadyCompletion(model.documentFile == null || moved != null)
    }

    @Implementation
    fun finishAsyncWritesImpl() {
    }
}

/** A completion whose output [work] gives later on the main thread, as the engine's file reads finish after the call. */
private class LaterCompletion<Output>(private val work: suspend () -> Output) : Completion<Output, Unit> {
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun setFn(fn: ((Poll<Output, Unit>?) -> Unit)?) {
        if (fn != null) scope.launch { fn(Poll.Ready(work())) }
    }

    override fun cancel() = scope.cancel()
}
