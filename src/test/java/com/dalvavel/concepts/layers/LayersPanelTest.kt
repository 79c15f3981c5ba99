package com.dalvavel.concepts.layers

import android.view.View
import android.widget.TextView
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.CanvasLaunch.Companion.find
import com.dalvavel.concepts.CanvasLaunch.Companion.tap
import com.dalvavel.concepts.R
import com.dalvavel.concepts.layers.view.LayerItemView
import com.dalvavel.concepts.shadows.ShadowNativeCanvasLayersElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/** Layers panel (canvas job 10): opened from the header of an open drawing, its buttons and rows reach the engine. */
@RunWith(RobolectricTestRunner::class)
class LayersPanelTest {

    @Test
    fun addSelectLockAndDeleteLayersWhileCopyStaysProOnly() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        val engine = Shadow.extract<ShadowNativeCanvasLayersElement>(canvas.canvasElements.layersElement())
        canvas.requireView().rootView.findViewById<View>(R.id.layersButton)!!.performClick()
        launch.await { canvas.layersView.isShown }

        canvas.layersView.findViewById<View>(R.id.newLayerButton)!!.performClick()
        launch.idle()
        assertEquals(listOf("Layer 1", "Layer 2"), engine.layers.map { it.name })
        assertEquals(1, engine.active)

        fun row(name: String) = canvas.layersView.find { it is LayerItemView && it.find { t -> t is TextView && t.text == name } != null } as LayerItemView
        fun tapRow(name: String) {
            launch.await { canvas.layersView.find { it is LayerItemView && it.find { t -> t is TextView && t.text == name } != null } != null }
            row(name).backgroundView.tap(1f, 1f)
            launch.idle(1_000) // a single tap is confirmed once the double-tap time has passed
        }
        tapRow("Layer 1")
        assertEquals(0, engine.active)

        // Tapping the active layer opens its options; copying is a pro layer action, not offered here
        tapRow("Layer 1")
        val popup = canvas.requireView().rootView.findViewById<View>(R.id.lockBtn)!!
        assertTrue(popup.isShown)
        assertFalse(canvas.requireView().rootView.findViewById<View>(R.id.copyBtn)!!.isShown)
        popup.performClick()
        launch.idle()
        assertTrue(engine.layers[0].locked)

        tapRow("Layer 2")
        tapRow("Layer 2")
        canvas.requireView().rootView.findViewById<View>(R.id.deleteBtn)!!.performClick()
        launch.idle()
        assertEquals(listOf("Layer 1"), engine.layers.map { it.name })
        launch.await { canvas.layersView.find { it is TextView && it.text == "Layer 2" } == null }
    }
}
