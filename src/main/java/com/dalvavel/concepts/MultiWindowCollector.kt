package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

class MultiWindowCollector(private val fragment: CanvasFragment): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Forwards every value, so leaving multi-window mode is passed on too.
        fragment.canvas.setInMultiWindowMode(value)
    }
}
