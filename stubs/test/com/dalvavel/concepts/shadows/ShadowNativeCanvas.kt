// Stands in for the native engine (libCore): a NativeCanvas keeps its size, surface and
// multi-window flag, takes strokes through processInput and keys through keyDown and keyUp (their
// shortcuts' commands are performed) and hands out one live controller and one live set of elements.
package com.dalvavel.concepts.shadows

import android.view.Surface
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.NativeCanvas
import com.dalvavel.concepts.core.NativeCanvasController
import com.dalvavel.concepts.core.TextRenderer
import com.dalvavel.concepts.core.Window
import com.dalvavel.concepts.core.document.FileSource
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.NativeCanvasElements
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

@Implements(NativeCanvas::class)
class ShadowNativeCanvas {

    var window: Window? = null
    var purchases = Purchases()
    var fileSource: FileSource? = null
    val model by lazy { CanvasModel(window, purchases, fileSource) }

    var surface: Surface? = null
        private set
    var textRenderer: TextRenderer? = null
        private set
    var refreshRate = 0f
        private set
    var suspended = false
        private set
    private var inMultiWindowMode = false

    private val controller by lazy {
        live<NativeCanvasController, ShadowNativeCanvasController>(NativeCanvasController()) { model = this@ShadowNativeCanvas.model }
    }
    private val elements by lazy {
        live<NativeCanvasElements, ShadowNativeCanvasElements>(NativeCanvasElements()) { model = this@ShadowNativeCanvas.model }
    }

    @Implementation
    fun disposeImpl() {
        // Closing the canvas saves its open document
        if (model.isDocumentOpen) model.save()
        model.isDocumentOpen = false
        model.documentStateChanged()
    }

    @Implementation
    fun suspendImpl() {
        suspended = true
    }

    @Implementation
    fun setSurfaceImpl(surface: Surface?) {
        this.surface = surface
        suspended = false
    }

    @Implementation
    fun setRefreshRateImpl(refreshRate: Float) {
        this.refreshRate = refreshRate
    }

    @Implementation
    fun setInMultiWindowModeImpl(inMultiWindowMode: Boolean) {
        this.inMultiWindowMode = inMultiWindowMode
    }

    @Implementation
    fun isInMultiWindowModeImpl() = inMultiWindowMode

    @Implementation
    fun setTextRendererImpl(textRenderer: TextRenderer) {
        this.textRenderer = textRenderer
    }

    @Implementation
    fun resizeImpl(width: Int, height: Int) {
        model.width = width
        model.height = height
    }

    @Implementation
    fun processInputImpl(data: DoubleArray, size: Int, isPrediction: Boolean) =
        model.processInput(data, size, isPrediction)

    @Implementation
    fun getGPUStatsImpl() = ""

    @Implementation
    fun getControllerImpl(): CanvasController = controller

    @Implementation
    fun getElementsImpl(): CanvasElements = elements

    @Implementation
    fun keyDownImpl(keyCode: Int) {
        val command = Shadow.extract<ShadowNativeCanvasInputController>(controller.inputController).keyDown(keyCode) ?: return
        KeyboardShortcutMap.perform(command, controller, elements)
    }

    @Implementation
    fun keyUpImpl(keyCode: Int) = Shadow.extract<ShadowNativeCanvasInputController>(controller.inputController).keyUp(keyCode)
}
