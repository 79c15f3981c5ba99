/*
 * PDFRenderTask whose dispose is routed through callNative to the native disposeImpl.
 */
package com.dalvavel.concepts.core

class NativePDFRenderTask : NativeObject(), PDFRenderTask {

    override fun dispose() = callNative(this) {
        it.disposeImpl()
    }

    private external fun disposeImpl()
}
