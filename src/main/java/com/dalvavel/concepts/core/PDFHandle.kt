/*
 * Contract for an opened PDF. It gives identity, page count and per-page geometry by index, and
 * renders pages synchronously or asynchronously. dispose ends its use.
 */
package com.dalvavel.concepts.core

import java.util.UUID
import java.util.function.Consumer

interface PDFHandle {

    fun identifier(): UUID

    fun pageCount(): Int

    fun pageAspectRatio(index: Int): Float

    fun pageSizePts(index: Int): Size

    fun renderPage(index: Int, pixelSize: Size, buffer: ByteArray)

    fun asyncRenderPage(index: Int, pixelSize: Size, delegate: Consumer<ByteArray>): PDFRenderTask

    fun dispose()
}
