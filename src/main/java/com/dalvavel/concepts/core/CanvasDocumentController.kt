package com.dalvavel.concepts.core

import com.dalvavel.concepts.core.document.FileId
import java.nio.ByteBuffer

interface CanvasDocumentController {
    /** Whether this controller is ready / needed in this context. */
    val isValid: Boolean
    /** Generates the state of the document controller at the current time. */
    fun state(): CanvasDocumentControllerState

    /**
     * create and save do not suspend, while open, load, saveAs and rename do.
     */
    fun create(resourceData: ByteBuffer?): Boolean
    /**
     * Only open and load report a DrawingLoadError on failure; the other operations return just a
     * Boolean.
     */
    suspend fun open(url: String?): ErrorOr<DrawingLoadError, Unit>
    suspend fun load(fileId: FileId?): ErrorOr<DrawingLoadError, Unit>
    suspend fun saveAs(fileId: FileId?): Boolean
    suspend fun rename(name: String?): Boolean
    fun save(): Boolean

    fun finishAsyncWrites()

    /**
     * Signals that the document controller state is now invalid (stored states or copies are no longer in sync with the
     * instance).
     */
    fun invalidate()

    /** Adds a listener to this controller [listener]. */
    fun addListener(listener: CanvasDocumentListener)
    /** Remove a listener from this controller [listener]. */
    fun removeListener(listener: CanvasDocumentListener)
}
