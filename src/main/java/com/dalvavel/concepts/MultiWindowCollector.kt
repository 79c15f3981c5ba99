/*
 * Passes multi-window mode changes on: for the canvas fragment to its canvas, and for the main
 * activity to its immersive handling and screen root.
 */
package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

class MultiWindowCollector(private val fragment: CanvasFragment): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.canvas.setInMultiWindowMode(value)
    }
}

/**
 * Activity-level counterpart that notifies immersiveness before the screen root view on each
 * change.
 */
internal class MainActivityMultiWindowCollector(
    private val mainActivity: MainActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        mainActivity.immersiveness.onMultiWindowModeChanged(value)
        mainActivity.binding.screenRoot.multiWindowModeChanged(value)
    }
}
