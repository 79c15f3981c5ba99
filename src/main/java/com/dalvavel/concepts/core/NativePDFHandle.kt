/*
 * Implements PDFHandle by wrapping every call in callNative(this). The block receives the handle
 * as it and calls the matching private external Impl method. Page queries and renders take a page
 * index. renderPage fills a caller-supplied ByteArray, while asyncRenderPage hands bytes to a
 * Consumer and returns a PDFRenderTask.
 */
package com.dalvavel.concepts.core

import java.util.UUID
import java.util.function.Consumer

class NativePDFHandle : NativeObject(), PDFHandle {

    override fun identifier(): UUID = callNative(this) {
        it.identifierImpl()
    }

    override fun pageCount(): Int = callNative(this) {
        it.pageCountImpl()
    }

    override fun pageAspectRatio(index: Int): Float = callNative(this) {
        it.pageAspectRatioImpl(index)
    }

    override fun pageSizePts(index: Int): Size = callNative(this) {
        it.pageSizePtsImpl(index)
    }

    /**
     * The native call returns nothing, so output reaches the caller only through buffer.
     */
    override fun renderPage(index: Int, pixelSize: Size, buffer: ByteArray) = callNative(this) {
        it.renderPageImpl(index, pixelSize, buffer)
    }

    /**
     * The returned task has its own dispose, separate from this handle's dispose.
     */
    override fun asyncRenderPage(index: Int, pixelSize: Size, delegate: Consumer<ByteArray>): PDFRenderTask = callNative(this) {
        it.asyncRenderPageImpl(index, pixelSize, delegate)
    }

    /**
     * This routes through callNative like the other calls and does not call invalidate, so isValid
     * is not changed here.
     */
    override fun dispose() = callNative(this) {
        it.disposeImpl()
    }

    /**
     * The Impl methods are private, so outside code reaches them only through the callNative
     * wrappers above.
     */
    private external fun identifierImpl(): UUID
    private external fun pageCountImpl(): Int
    private external fun pageAspectRatioImpl(index: Int): Float
    private external fun pageSizePtsImpl(index: Int): Size
    private external fun renderPageImpl(index: Int, pixelSize: Size, buffer: ByteArray)
    private external fun asyncRenderPageImpl(index: Int, pixelSize: Size, delegate: Consumer<ByteArray>): PDFRenderTask
    private external fun disposeImpl()
}
