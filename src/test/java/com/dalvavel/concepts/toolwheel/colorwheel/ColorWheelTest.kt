package com.dalvavel.concepts.toolwheel.colorwheel

import android.graphics.Color
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.tap
import com.dalvavel.concepts.controls.ControlsLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Colour wheel (canvas job 7): opened from the tool wheel of an open drawing; the colour tapped reaches the active tool. */
@RunWith(RobolectricTestRunner::class)
class ColorWheelTest {

    @Test
    fun aCopicColourTappedInTheWheelBecomesTheToolsColour() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        val controls = canvas.requireView().rootView.find { it is ControlsLayout } as ControlsLayout
        val toolBar = canvas.canvasElements.toolBarElement()
        fun toolColor() = toolBar.state().activeProperties.colorProperty!!.color
        assertEquals(Color.BLACK, toolColor())

        // The selected colour in the middle of the tool wheel opens the Copic wheel around it
        val centre = canvas.toolWheelView.centerPosition()
        val x = centre.x.toFloat()
        val y = centre.y.toFloat()
        controls.tap(x, y)
        launch.idle()
        assertTrue(canvas.colorWheelView.isCopicOpen())

        // A cell of the outer ring, straight above the centre
        val geometry = canvas.colorWheelView.copicWheelGeometry()
        controls.tap(x, y - geometry.outerGeometry.cellStartRadius(0) - geometry.ringThickness / 2)
        launch.idle()
        assertNotEquals(Color.BLACK, toolColor())
        assertFalse(canvas.colorWheelView.isCopicOpen())
    }
}
