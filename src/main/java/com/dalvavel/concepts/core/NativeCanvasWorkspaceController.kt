/*
 * Reads and writes the canvas workspace layout as one String, each direction through a single
 * private external method run inside callNative.
 */
package com.dalvavel.concepts.core

class NativeCanvasWorkspaceController : NativeObject(), CanvasWorkspaceController {

    override fun getLayoutData() =
        callNative { getLayoutDataImpl() }

    override fun setLayoutData(data: String) {
        callNative { setLayoutDataImpl(data) }
    }

    // === Kotlin private

    private external fun getLayoutDataImpl(): String
    private external fun setLayoutDataImpl(data: String)
}
