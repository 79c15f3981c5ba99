// Stands in for the native engine (libCore): the document of a canvas keeps its id, name, url,
// save state and open state, and tells its listeners when they change.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.CanvasDocumentControllerState
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.core.Completion
import com.dalvavel.concepts.core.DrawingLoadError
import com.dalvavel.concepts.core.ErrorOr
import com.dalvavel.concepts.core.NativeCanvasDocumentController
import com.dalvavel.concepts.core.SaveState
import com.dalvavel.concepts.core.document.FileId
import java.nio.ByteBuffer
import java.util.UUID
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

    @Implementation
    fun stateImpl() = CanvasDocumentControllerState(
        model.documentId ?: FileId(UUID(0, 0)),
        model.documentName,
        model.documentUrl,
        model.saveState
    )

    @Implementation
    fun createImpl(resourceData: ByteBuffer?): Boolean {
        model.openDocument(FileId(UUID.randomUUID()), "")
        return true
    }

    @Implementation
    fun loadImpl(fileId: FileId?): Completion<ErrorOr<DrawingLoadError, Unit>, Unit> {
        model.openDocument(fileId ?: FileId(UUID.randomUUID()), "")
        return ReadyCompletion(ErrorOr.Success(Unit))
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
    fun saveAsImpl(fileId: FileId?): Completion<Boolean, Unit> {
        if (fileId != null) model.documentId = fileId
        return ReadyCompletion(saveImpl())
    }

    @Implementation
    fun renameImpl(name: String?): Completion<Boolean, Unit> {
        model.documentName = name ?: ""
        model.documentStateChanged()
        return ReadyCompletion(true)
    }

    @Implementation
    fun finishAsyncWritesImpl() {
    }
}
