package com.dalvavel.concepts.layers

import android.view.View
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.R
import com.dalvavel.concepts.shadows.ShadowNativeCanvasLayersElement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/** Layers panel (canvas job 10): opened from the header of an open drawing, its new-layer button reaches the engine. */
@RunWith(RobolectricTestRunner::class)
class LayersPanelTest {

    @Test
    fun theNewLayerButtonAddsALayerAndMakesItActive() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        val engine = Shadow.extract<ShadowNativeCanvasLayersElement>(canvas.canvasElements.layersElement())
        canvas.requireView().rootView.findViewById<View>(R.id.layersButton)!!.performClick()
        launch.await { canvas.layersView.isShown }

        canvas.layersView.findViewById<View>(R.id.newLayerButton)!!.performClick()
        launch.idle()
        assertEquals(listOf("Layer 1", "Layer 2"), engine.layers.map { it.name })
        assertEquals(1, engine.active)
    }
}
