/*
 * Sends resource bytes held in a ByteBuffer to native code to learn their ResourceType or to
 * import them, and imports clipboard content asynchronously.
 */
package com.dalvavel.concepts.core

import com.dalvavel.concepts.core.ui.Attribution
import java.nio.ByteBuffer

class NativeCanvasResourcesController : NativeObject(), CanvasResourcesController {

    override fun type(resourceData: ByteBuffer) =
        callNative { typeImpl(resourceData) }
    private external fun typeImpl(resourceData: ByteBuffer): ResourceType

    /**
     * Named import_ because import is a Kotlin keyword.
     */
    override fun import_(resourceData: ByteBuffer, position: Vector?, attribution: Attribution?) =
        callNative { importImpl(resourceData, position, attribution) }
    private external fun importImpl(resourceData: ByteBuffer, position: Vector?, attribution: Attribution?): Boolean

    /**
     * The native call returns a Completion at once; await suspends the calling coroutine until it
     * yields the Boolean.
     */
    override suspend fun importFromClipboard(position: Vector?): Boolean =
        callNative { importFromClipboardImpl(position) }.await()
    private external fun importFromClipboardImpl(position: Vector?): Completion<Boolean, Unit>
}
