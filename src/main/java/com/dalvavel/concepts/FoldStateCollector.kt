/*
 * Converts each window layout update to a fold mode with the foldMode extension and reports it to
 * the canvas fold control effects.
 */
package com.dalvavel.concepts

import androidx.window.layout.WindowLayoutInfo
import com.dalvavel.concepts.utility.foldMode
import kotlinx.coroutines.flow.FlowCollector

class FoldStateCollector(private val fragment: CanvasFragment) : FlowCollector<WindowLayoutInfo> {

    override suspend fun emit(value: WindowLayoutInfo) {
        fragment.canvasViewModel.foldControlsEffects.foldStateChanged(value.foldMode())
    }

}
