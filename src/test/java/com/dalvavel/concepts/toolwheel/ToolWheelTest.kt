package com.dalvavel.concepts.toolwheel

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.toolwheel.brushoptions.view.BrushPresetButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tool wheel: its size presets, and the wheel dragged into a corner (on a small and a large screen) and spun there. */
@RunWith(RobolectricTestRunner::class)
class ToolWheelTest {

    private val launch by lazy { CanvasLaunch() }
    private val canvas by lazy { launch.newDrawing().also { launch.await { it.toolWheelView.isShown } } }

    @Test
    fun aPresetOfTheWheelsSizeOptionSetsTheToolsSize() {
        val toolBar = canvas.canvasElements.toolBarElement()
        val size = { toolBar.state().activeProperties.thicknessProperty!!.currentValue!!.position }
        // The size option: the top of the wheel's inner circle
        launch.tapWheel(canvas, 270 - canvas.toolWheelView.angle, canvas.toolWheelView.toolWheelGeometry().innerRadius * 0.75f)
        launch.idle()
        assertEquals(BrushOption.Size, canvas.controlsViewModel.toolControlsState.selectedBrushOption.value)

        val presets = canvas.toolWheelView.find { it is BrushPresetButton }!!.parent as ViewGroup
        presets.getChildAt(3).tapCentre()
        launch.idle()
        assertEquals(1f, size())

        // A preset pressed long takes a typed value, which the tool then has
        val first = presets.getChildAt(0) as BrushPresetButton
        press(first, 5f, 5f)
        launch.idle(1_000)
        release(first, 5f, 5f)
        first.editText().apply { setText("45"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        launch.idle()
        assertEquals(0.45f, size(), 0.001f)
    }

    private var down = 0L

    private fun send(view: View, action: Int, x: Float, y: Float, at: Long = SystemClock.uptimeMillis()) {
        if (action == MotionEvent.ACTION_DOWN) down = at
        view.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0))
    }

    private fun press(view: View, x: Float, y: Float) = send(view, MotionEvent.ACTION_DOWN, x, y)
    private fun release(view: View, x: Float, y: Float) = send(view, MotionEvent.ACTION_UP, x, y)

    @Test
    fun theWheelDraggedToAnotherCornerStaysThereAndSpinsThere() {
        val wheel = canvas.toolWheelView
        val controls = wheel.parent as View
        val state = canvas.controlsViewModel.toolControlsState
        // On this small screen a new drawing's wheel starts in the top left corner
        assertEquals(LayoutData.Corner.TopLeft, state.corner)

        // Pressed long at its centre, dragged into the bottom right corner and let go
        val from = launch.wheelPoint(canvas, 0, 0f)
        press(controls, from.x, from.y)
        launch.idle(1_000)
        listOf(0.5f, 1f).forEach { send(controls, MotionEvent.ACTION_MOVE, from.x + (controls.width - from.x) * it, from.y + (controls.height - from.y) * it); launch.idle(50) }
        release(controls, controls.width.toFloat(), controls.height.toFloat())
        launch.idle(1_000)
        assertEquals(LayoutData.Corner.BottomRight, state.corner)
        assertEquals(LayoutData.Corner.BottomRight, canvas.canvasViewModel.getLayoutData()!!.toolWheel.snappedToCorner)
        // The button that ends the distraction free mode goes to the wheel's corner
        val button = canvas.binding.distractionFreeModeOff.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID to ConstraintLayout.LayoutParams.PARENT_ID, button.bottomToBottom to button.rightToRight)

        // A quick swipe along its ring turns it with the finger, and on after the finger has gone
        val before = state.toolWheelAngle.value
        val t = SystemClock.uptimeMillis()
        (0..5).forEach {
            val at = launch.wheelPoint(canvas, 200 + it * 10 - wheel.angle)
            send(controls, if (it == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, at.x, at.y, t + it * 5L)
        }
        val turned = state.toolWheelAngle.value
        val end = launch.wheelPoint(canvas, 250 - wheel.angle)
        send(controls, MotionEvent.ACTION_UP, end.x, end.y, t + 30)
        launch.idle(1_500)
        assertTrue(turned - before > 30)
        assertTrue(state.toolWheelAngle.value > turned)
    }

    @Test
    @Config(qualifiers = "w800dp-h1200dp")
    fun onALargeScreenTheFreeWheelDraggedIntoTheTopLeftCornerSnapsThere() {
        val controls = canvas.toolWheelView.parent as View
        val state = canvas.controlsViewModel.toolControlsState
        // On a large screen a new drawing's wheel floats free, and the overlays keep their own width
        assertNull(state.corner)

        val from = launch.wheelPoint(canvas, 0, 0f)
        press(controls, from.x, from.y)
        launch.idle(1_000)
        listOf(0.5f, 1f).forEach { send(controls, MotionEvent.ACTION_MOVE, from.x * (1 - it), from.y * (1 - it)); launch.idle(50) }
        release(controls, 0f, 0f)
        launch.idle(1_000)
        assertEquals(LayoutData.Corner.TopLeft, state.corner)
        assertEquals(LayoutData.Corner.TopLeft, canvas.canvasViewModel.getLayoutData()!!.toolWheel.snappedToCorner)
    }
}
