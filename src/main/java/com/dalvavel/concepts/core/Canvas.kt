/*
 * Declares what a canvas offers its host: memory trimming, disposal and suspension, surface, size
 * and refresh rate, drawing, raw input and key events, and the text renderer. It also gives access
 * to the controller tree and UI elements, plus multi-window mode and a validity flag.
 */
package com.dalvavel.concepts.core

import android.view.Surface
import com.dalvavel.concepts.core.ui.CanvasElements

interface Canvas {

    fun trimMemory()
    fun dispose()
    fun cancelGesture()

    fun resize(width: Int, height: Int)

    fun draw()

    fun setRefreshRate(refreshRate: Float)

    fun suspend()

    fun processInput(data: DoubleArray,
                            size: Int,
                            isPrediction: Boolean): Unit

    fun keyDown(keyCode: Int): Unit
    fun keyUp(keyCode: Int): Unit

    fun setTextRenderer(textRenderer: TextRenderer): Unit
    fun setSurface(surface: Surface?): Unit
    val controller: CanvasController
    val elements: CanvasElements

    fun getGPUStats(): String

    fun setInMultiWindowMode(inMultiWindowMode: Boolean)
    fun isInMultiWindowMode(): Boolean

    val isValid: Boolean
}
