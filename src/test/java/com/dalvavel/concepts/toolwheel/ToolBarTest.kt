/*
 * Switches a new drawing on a wide screen from the tool wheel to the tool bar through the settings
 * overlay. It then works the bar with tapped and synthetic touch events and reads the results back
 * from the tool bar element's state. The order of steps matters: the bar must be shown and the
 * overlay closed before its slot and option views are looked up and touched.
 */
package com.dalvavel.concepts.toolwheel

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.tap
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.toolwheel.view.ToolBarButtonListView
import com.dalvavel.concepts.toolwheel.view.ToolBarButtonOptionsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Tool wheel and tool bar: the tool bar chosen in the workspace settings of an open
 * drawing takes the wheel's place; its slots choose the tool and its size option slides the size.
 */
@RunWith(RobolectricTestRunner::class)
class ToolBarTest {

    /** A finger pressed on the view and slid up by this many pixels. */
    private fun View.slideUp(by: Float) {
        // Every event of the gesture shares this down time, and the event times then step on from
        // it.
        val down = SystemClock.uptimeMillis()
        val x = width / 2f
        val y = height / 2f
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        (1..10).forEach { dispatchTouchEvent(MotionEvent.obtain(down, down + it * 10L, MotionEvent.ACTION_MOVE, x, y - by * it / 10, 0)) }
        // Ten moves of by/10 each come 10 ms apart, so 200 px climbs in 20 px steps, and the up
        // lands at the full distance 120 ms after the down.
        dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y - by, 0))
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun theToolBarChosenInTheSettingsChoosesTheToolAndSlidesItsSize() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing().also(launch::closeFirstTimeSetup)
        val toolBar = canvas.canvasElements.toolBarElement()
        // A new drawing shows the wheel first, before the tool mode is changed.
        launch.await { canvas.toolWheelView.isShown }

        canvas.headerBar.findViewById<View>(R.id.settingsButton)!!.tapCentre()
        launch.awaitSlidIn { canvas.settingsOverlay.find { it.tag == LayoutData.ToolMode.ToolBar } }.tapCentre()
        launch.await { canvas.toolBarView.isShown }
        // The bar is already shown; idling lets the wheel's fade finish before its visibility is
        // asserted.
        launch.idle() // the wheel fades out
        assertFalse(canvas.toolWheelView.isShown)
        assertEquals(LayoutData.ToolMode.ToolBar, canvas.canvasViewModel.uiSettings?.toolMode)
        canvas.settingsOverlay.findViewById<View>(R.id.closeBtn)!!.tapCentre()
        launch.await { !canvas.settingsOverlay.isShown }

        val slots = canvas.toolBarView.find { it is ToolBarButtonListView } as ViewGroup
        // Taps the second slot 5 px inside its corner; indices start at zero, so slot 1 is
        // expected to become active.
        slots.getChildAt(1).tap(5f, 5f)
        launch.idle()
        assertEquals(1, toolBar.state().activeSlotIndex)

        // Reads the thickness position afresh on each call, so values before and after the slide
        // can be compared.
        val size = { toolBar.state().activeProperties.thicknessProperty!!.currentValue!!.position }
        val before = size()
        (canvas.toolBarView.find { it is ToolBarButtonOptionsView } as ViewGroup).getChildAt(0).slideUp(200f)
        launch.idle()
        // Sliding up on the first options child must raise the size position.
        assertTrue(size() > before)
    }
}
