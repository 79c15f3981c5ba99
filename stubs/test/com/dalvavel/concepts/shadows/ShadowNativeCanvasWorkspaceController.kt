// Stands in for the native engine (libCore): the workspace keeps the layout data it is given.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.NativeCanvasWorkspaceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasWorkspaceController::class)
class ShadowNativeCanvasWorkspaceController {

    private var layoutData = ""

    @Implementation
    fun getLayoutDataImpl() = layoutData

    @Implementation
    fun setLayoutDataImpl(data: String) {
        layoutData = data
    }
}
