/*
 * Creates a canvas from the app graph's engine and sends one finger stroke (down, move, up)
 * through InputProxy into it. It then checks that the undo controller sees the stroke as undoable,
 * and that performing Undo swaps that state for a redoable one.
 */
package com.dalvavel.concepts.core

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.dalvavel.concepts.AppGraph
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InputProxyStrokeTest {

    /**
     * Builds a single-pointer finger event at pressure 1 with down time 0; only the action and the
     * coordinates change between the calls.
     */
    private fun touch(action: Int, x: Float, y: Float): MotionEvent {
        val pointer = MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_FINGER }
        val coords = MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f }
        return MotionEvent.obtain(0L, SystemClock.uptimeMillis(), action, 1, arrayOf(pointer), arrayOf(coords),
            0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    fun strokeDrawnThroughInputProxyCanBeUndone() {
        val app = RuntimeEnvironment.getApplication()
        val display = app.getSystemService(WindowManager::class.java)!!.defaultDisplay
        val canvas = AppGraph(app).engine.createCanvas(AppDisplayWindow(display))
        val controller = canvas.controller
        // A valid controller is a precondition for the undo checks below.
        assertTrue(controller.isValid)

        val proxy = InputProxy(View(app), canvas, 1f)
        proxy.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10f, 10f))
        proxy.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 20f, 30f))
        proxy.onTouchEvent(touch(MotionEvent.ACTION_UP, 30f, 50f))
        // Only a completed stroke gives the undo controller something to undo.
        assertTrue(controller.undoController.state.canUndo)

        // Undo goes through the command controller rather than the undo controller itself.
        controller.commandController.perform(CanvasCommand.Undo)
        assertFalse(controller.undoController.state.canUndo)
        assertTrue(controller.undoController.state.canRedo)
    }
}
