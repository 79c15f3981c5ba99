/*
 * Declares a PDF page picker that exposes its PDFHandle, inserts a page at an optional position,
 * and reports activation, updates and dismissal to its listeners.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.PDFHandle
import com.dalvavel.concepts.core.Vector

interface CanvasPDFPickerElement {

    interface Listener {
        fun onActivated(scrollToIndex: Int)
        /**
         * Both this callback and onActivated pass a page index to scroll to.
         */
        fun onUpdated(scrollToIndex: Int)
        fun onDismissed()
    }

    val isValid: Boolean

    fun handle(): PDFHandle

    fun insertPage(page: Int, position: Vector?)

    fun invalidate()
    fun dismiss()

    fun addListener(listener: CanvasPDFPickerElement.Listener)
    fun removeListener(listener: CanvasPDFPickerElement.Listener)
}
