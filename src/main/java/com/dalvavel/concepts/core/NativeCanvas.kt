/*
 * Wraps a native canvas behind the Canvas interface. Each operation forwards to a private external
 * Impl method through callNative, which checks validity and keeps caller frames in Bugsnag
 * metadata for the duration of the call. Input processing uses callNativeFast instead, skipping
 * that backtrace work. The elements and controller structures are fetched from native once and
 * cached, and dispose runs the native teardown before invalidating this object and the cached
 * controller.
 */
package com.dalvavel.concepts.core

import android.view.Surface

import com.dalvavel.concepts.core.ui.CanvasElements

class NativeCanvas : NativeObject(), Canvas {

    /**
     * The controller is forwarded only if it has already been fetched; an unread controller is
     * left alone.
     */
    override fun invalidate() {
        super.invalidate()
        controllerCache?.invalidate()
    }

    /**
     * The native teardown passes through callNative's isValid check before invalidate runs.
     */
    override fun dispose() {
        callNative { disposeImpl() }
        invalidate()
    }

    private external fun disposeImpl()

    override fun suspend() { callNative { suspendImpl() } }
    private external fun suspendImpl()

    override fun setSurface(surface: Surface?) { callNative { setSurfaceImpl(surface) } }
    private external fun setSurfaceImpl(surface: Surface?)

    override fun setRefreshRate(refreshRate: Float) { callNative { setRefreshRateImpl(refreshRate) } }
    private external fun setRefreshRateImpl(refreshRate: Float)

    override fun setInMultiWindowMode(inMultiWindowMode: Boolean) { callNative { setInMultiWindowModeImpl(inMultiWindowMode) } }
    private external fun setInMultiWindowModeImpl(inMultiWindowMode: Boolean)

    override fun isInMultiWindowMode() = callNative { isInMultiWindowModeImpl() }
    private external fun isInMultiWindowModeImpl(): Boolean

    override fun setTextRenderer(textRenderer: TextRenderer) { callNative { setTextRendererImpl(textRenderer) } }
    private external fun setTextRendererImpl(textRenderer: TextRenderer)

    override fun resize(width: Int, height: Int) { callNative { resizeImpl(width, height) } }
    private external fun resizeImpl(width: Int, height: Int)

    override fun draw() { callNative { redrawImpl() } }
    private external fun redrawImpl()

    /**
     * This runs per input batch, so callNativeFast skips collecting a backtrace and writing
     * Bugsnag metadata on every call.
     */
    override fun processInput(data: DoubleArray, size: Int, isPrediction: Boolean) { callNativeFast { processInputImpl(data, size, isPrediction) } }
    private external fun processInputImpl(data: DoubleArray, size: Int, isPrediction: Boolean)

    override fun keyDown(keyCode: Int) { callNative { keyDownImpl(keyCode) } }
    private external fun keyDownImpl(keyCode: Int)

    override fun keyUp(keyCode: Int) { callNative { keyUpImpl(keyCode) } }
    private external fun keyUpImpl(keyCode: Int)

    override fun cancelGesture() { callNative { cancelGestureImpl() } }
    private external fun cancelGestureImpl()

    override fun trimMemory() { 
        callNative { trimMemoryImpl() } 
    }
    private external fun trimMemoryImpl()

    override fun getGPUStats(): String = callNative { getGPUStatsImpl() }
    private external fun getGPUStatsImpl(): String

    // Struct caches
    private var elementsCache: CanvasElements? = null
    /**
     * This is set on the first read of controller and reused afterwards; invalidate() forwards to
     * it when it is present.
     */
    private var controllerCache: CanvasController? = null

    /**
     * This is fetched from native on first access only; later reads return elementsCache without
     * calling native or checking isValid again.
     */
    override val elements: CanvasElements get() {
        if (elementsCache == null) elementsCache = callNative { getElementsImpl() }
        return elementsCache!!
    }
    private external fun getElementsImpl(): CanvasElements

    /**
     * This works like elements: one native fetch on first access, and the cached instance is
     * returned after that.
     */
    override val controller: CanvasController get() {
        if (controllerCache == null) controllerCache = callNative { getControllerImpl() }
        return controllerCache!!
    }
    private external fun getControllerImpl(): CanvasController
}
