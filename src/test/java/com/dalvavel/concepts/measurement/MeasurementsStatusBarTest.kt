/*
 * Drives two measurement inputs of an open drawing with real touch and keyboard events, and checks
 * that the typed values reach the native side. Each test builds its own CanvasLaunch and new
 * drawing, so the tests share no state. The zoom test reads what the view sent from the
 * Robolectric shadow of the status bar element. The scale test reads the settings element's
 * measurements state directly.
 */
package com.dalvavel.concepts.measurement

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.R
import com.dalvavel.concepts.gallery.scrollOnScreen
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.core.ui.StatusBarDimension
import com.dalvavel.concepts.shadows.ShadowNativeCanvasStatusBarElement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/**
 * Measurements: the header's status bar of an open drawing shows the view's zoom, and a value typed there
 * reaches the engine; the drawing scale is typed in the settings the precision menu's measure row opens.
 */
@RunWith(RobolectricTestRunner::class)
class MeasurementsStatusBarTest {

    @Test
    fun theZoomFieldShowsTheZoomAndATypedZoomReachesTheEngine() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        // Shadow.extract returns the Robolectric shadow behind this drawing's status bar element;
        // its editing and values fields record what the status bar sends, so it must come from the
        // same canvas elements the header bar uses.
        val engine = Shadow.extract<ShadowNativeCanvasStatusBarElement>(canvas.canvasElements.statusBarElement())
        val bar = canvas.headerBar.measurementsStatusBar
        val zoom = bar.findViewById<View>(R.id.zoomField)!!
        launch.await { zoom.isShown }
        assertEquals("100%", zoom.findViewById<TextView>(R.id.valueView)!!.text.toString())

        // A long press on the zoom field edits it; the value typed is confirmed with the keyboard's done key
        val properties = bar.findViewById<View>(R.id.propertiesContainer)!!
        // x is the zoom field's horizontal centre, taken from its left edge in its parent's
        // coordinates; the events below are dispatched to the properties container at that x, one
        // pixel below its top.
        val x = zoom.left + zoom.width / 2f
        val down = SystemClock.uptimeMillis()
        properties.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 1f, 0))
        // Holding the finger down for a second of looper time runs past the long-press timeout,
        // which is what switches the field into editing; a shorter wait would deliver only a plain
        // tap.
        launch.idle(1_000)
        // The up reuses the down's downTime, so the container reads both events as one gesture.
        properties.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 1f, 0))
        assertEquals(StatusBarDimension.Zoom, engine.editing)
        val edit = zoom.findViewById<EditText>(R.id.editView)!!
        edit.setText("150")
        // Passing IME_ACTION_DONE runs the field's editor-action handling as the keyboard's done
        // key does; the assertions after the idle expect this to commit the text.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        launch.idle()
        // The engine holds the percentage itself, 150f rather than a 1.5 factor, and the label is
        // rebuilt from it as 150% once the main looper has run.
        assertEquals(150f, engine.values[StatusBarDimension.Zoom])
        assertEquals("150%", zoom.findViewById<TextView>(R.id.valueView)!!.text.toString())
    }

    @Test
    fun theMeasureRowsOptionsOpenTheDrawingScaleWhereATypedScaleReachesTheEngine() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        val settings = launch.openPrecisionOptions(canvas, R.id.measureRow)
        val scale = settings.findViewById<EditText>(R.id.user_field)!!
        launch.await { scale.isShown }
        // The field may lie below the visible part of the settings, so it is scrolled into view
        // first, or the tap at its centre would miss it.
        scale.scrollOnScreen()
        scale.tapCentre()
        // Waiting for focus makes sure the tap has reached the field before the text is set and
        // done is sent.
        launch.await { scale.hasFocus() }
        scale.setText("50")
        scale.onEditorAction(EditorInfo.IME_ACTION_DONE)
        launch.idle()
        // The drawing scale keeps the user's entry as text, so the check compares the string "50",
        // not a number.
        assertEquals("50", canvas.canvasElements.settingsElement().measurementsElement().state().drawingScale.userMeasurement)
    }
}
