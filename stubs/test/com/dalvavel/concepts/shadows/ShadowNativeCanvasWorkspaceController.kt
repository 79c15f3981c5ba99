// Stands in for the native engine (libCore): the workspace keeps the layout data it is given with
// the open document, which saves it and gives it back when the document is loaded again.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.NativeCanvasWorkspaceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasWorkspaceController::class)
class ShadowNativeCanvasWorkspaceController {

    lateinit var model: CanvasModel

    @Implementation
    fun getLayoutDataImpl() = model.workspace

    @Implementation
    fun setLayoutDataImpl(data: String) {
        model.workspace = data
    }
}
