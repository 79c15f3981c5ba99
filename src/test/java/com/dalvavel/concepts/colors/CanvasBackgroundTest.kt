package com.dalvavel.concepts.colors

import android.graphics.Color
import android.view.View
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.tap
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.R
import com.dalvavel.concepts.controls.ControlsLayout
import com.dalvavel.concepts.core.BackgroundType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Canvas background: chosen in the workspace settings of an open drawing; the custom
 * colour, tapped again, is picked in the colour wheel and goes to the background, not to the tool.
 */
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class CanvasBackgroundTest {

    @Test
    fun theBackgroundChosenInTheSettingsAndItsCustomColourReachTheCanvas() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing().also(launch::closeFirstTimeSetup)
        val background = canvas.canvasController.backgroundController
        val toolBar = canvas.canvasElements.toolBarElement()
        assertEquals(BackgroundType.White, background.type())

        canvas.headerBar.findViewById<View>(R.id.settingsButton)!!.tapCentre()
        val custom = { canvas.settingsOverlay.find { it.tag == BackgroundType.CustomColor } }
        launch.awaitSlidIn(custom).tapCentre()
        launch.idle()
        assertEquals(BackgroundType.CustomColor, background.type())

        // Tapped again, the custom colour opens the colour wheel for the background
        custom()!!.tapCentre()
        launch.await { canvas.colorWheelView.isCopicOpen() }
        val controls = canvas.requireView().rootView.find { it is ControlsLayout }!!
        val centre = canvas.toolWheelView.centerPosition()
        val geometry = canvas.colorWheelView.copicWheelGeometry()
        controls.tap(centre.x.toFloat(), centre.y - geometry.outerGeometry.cellStartRadius(0) - geometry.ringThickness / 2)
        launch.idle()
        assertNotEquals(Color.WHITE, background.customColor())
        assertEquals(background.customColor(), background.color())
        assertEquals(Color.BLACK, toolBar.state().activeProperties.colorProperty!!.color)
    }
}
