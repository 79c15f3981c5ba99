/*
 * Wraps a PDF picker element so Kotlin code can register listeners, get its PDFHandle, insert a
 * page and dismiss the picker. Each public method passes through callNative to a private external
 * Impl function, and unlike the library pack wrapper this class extends NativeObject.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.PDFHandle
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.callNative

public class NativeCanvasPDFPickerElement : NativeObject(), CanvasPDFPickerElement {

    override fun addListener(listener: CanvasPDFPickerElement.Listener): Unit =
        callNative { it.addListenerImpl(listener) }

    private external fun addListenerImpl(listener: CanvasPDFPickerElement.Listener)

    override fun removeListener(listener: CanvasPDFPickerElement.Listener): Unit =
        callNative { it.removeListenerImpl(listener) }

    private external fun removeListenerImpl(listener: CanvasPDFPickerElement.Listener)

    override fun handle(): PDFHandle =
        callNative { it.handleImpl() }

    private external fun handleImpl(): PDFHandle

    /**
     * position is nullable and is forwarded as is, so null reaches native code unchanged; page is
     * also passed with no range check in Kotlin.
     */
    override fun insertPage(page: Int, position: Vector?): Unit =
        callNative { it.insertPageImpl(page, position) }

    private external fun insertPageImpl(page: Int, position: Vector?)

    override fun dismiss(): Unit =
        callNative { it.dismissImpl() }

    private external fun dismissImpl()
}
