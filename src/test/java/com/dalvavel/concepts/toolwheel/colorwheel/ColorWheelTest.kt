package com.dalvavel.concepts.toolwheel.colorwheel

import android.graphics.Color
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.common.LayoutData.ColorPalette
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.tap
import com.dalvavel.concepts.controls.ControlsLayout
import com.dalvavel.concepts.toolwheel.drawable.ColorWheelIconButton
import com.dalvavel.concepts.view.extensions.positionWithViewGroup
import kotlin.math.cos
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Colour wheel: opened from the tool wheel of an open drawing; the colour tapped in
 * the Copic wheel, typed in the HSL and RGB pickers, or picked from a stroke reaches the active tool.
 */
@RunWith(RobolectricTestRunner::class)
class ColorWheelTest {
    private val launch = CanvasLaunch()
    private val canvas = launch.newDrawing()
    private val controls = canvas.requireView().rootView.find { it is ControlsLayout } as ControlsLayout
    private val toolBar = canvas.canvasElements.toolBarElement()
    private fun toolColor() = toolBar.state().activeProperties.colorProperty!!.color

    @Test
    fun aCopicColourTappedInTheWheelBecomesTheToolsColourAndTheEyedropperPicksAStrokesBack() {
        assertEquals(Color.BLACK, toolColor())
        launch.stroke(canvas, 100f to 100f, 150f to 180f)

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

        // The eyedropper of the colour menu closes the wheel; a touch on the black stroke picks black
        controls.tap(x, y)
        launch.idle()
        controls.tapOn(canvas.colorWheelView.find { it is ColorWheelIconButton }!!)
        launch.idle()
        assertFalse(canvas.colorWheelView.isOpen())
        launch.stroke(canvas, 150f to 180f, 150f to 180f)
        assertEquals(Color.BLACK, toolColor())
    }

    @Test
    fun valuesTypedInTheHslAndRgbPickersBecomeTheToolsColour() {
        val centre = canvas.toolWheelView.centerPosition()
        controls.tap(centre.x.toFloat(), centre.y.toFloat())
        launch.idle()
        fun palette(palette: ColorPalette) = controls.tapOn(canvas.colorWheelView.find { it.tag == palette }!!).also { launch.idle() }
        fun type(slider: String, value: String) {
            controls.typeValue(canvas.colorWheelView.find { it.tag == slider }!!, value)
            launch.idle()
        }

        // Black at 50% lightness is mid grey
        palette(ColorPalette.HSL)
        assertTrue(canvas.colorWheelView.isOpen() && !canvas.colorWheelView.isCopicOpen())
        type("lightness", "50")
        assertEquals(Color.rgb(128, 128, 128), toolColor())

        // The RGB picker starts from that grey; full red keeps its green and blue
        palette(ColorPalette.RGB)
        type("red", "255")
        assertEquals(Color.rgb(255, 128, 128), toolColor())
    }

    /** A finger's tap on the middle of this view among the controls. */
    private fun ControlsLayout.tapOn(view: View) {
        val at = view.positionWithViewGroup(this)
        tap(at.x + view.width / 2f, at.y + view.height / 2f)
    }

    /**
     * Taps the value shown beside the handle of this arc slider, types [value] and confirms it.
     * The value sits 32 dp outside the arc (whose radius is the slider's size / 2.5), at the
     * handle's angle: the spot around the arc that the slider takes as its value.
     */
    private fun ControlsLayout.typeValue(slider: View, value: String) {
        val radius = slider.width / 2.5f + dpToPx(32)
        fun touch(action: Int, at: PointF) = slider.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, at.x, at.y, 0))
        val label = (0 until 360 step 2).map { Math.toRadians(it.toDouble()) }
            .map { PointF(slider.width / 2f + radius * cos(it).toFloat(), slider.height / 2f + radius * sin(it).toFloat()) }
            .first { touch(MotionEvent.ACTION_DOWN, it).also { _ -> touch(MotionEvent.ACTION_CANCEL, it) } }
        val at = slider.positionWithViewGroup(this)
        tap(at.x + label.x, at.y + label.y)
        val input = find { it is EditText && it.isShown } as EditText
        input.setText(value)
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }
}
