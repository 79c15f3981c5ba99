package com.dalvavel.concepts.core

import com.dalvavel.concepts.core.ui.Attribution
import java.nio.ByteBuffer

/**
 * Clipboard import suspends, but importing in-memory data does not; both report success as a
 * Boolean.
 */
interface CanvasResourcesController {
    /** Whether this controller is ready / needed in this context. */
    val isValid: Boolean
    /** Get type of provided [resourceData]. */
    fun type(resourceData: ByteBuffer): ResourceType
    /** Asynchronously import clipboard resource. @return if the import was successful. */
    suspend fun importFromClipboard(position: Vector?): Boolean
    /** Imports [resourceData] at [position]. */
    fun import_(resourceData: ByteBuffer, position: Vector?, attribution: Attribution?): Boolean

    /** Signals that controller state is now invalid (like pointers / IDs tracked by the UI) */
    fun invalidate()
}
