/*
 * Drives the canvas with synthetic input and reads the results from the ShadowNativeCanvas model.
 * That model records strokes, redo strokes and the copied selection. stroke() sends a finger
 * gesture to the surface view, key() sends a Ctrl or Ctrl+Shift shortcut to the activity, and both
 * idle the looper so the engine's responses apply before the asserts. Each test builds its own
 * launch and drawing lazily on first use.
 */
package com.dalvavel.concepts.canvas

import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.SaveState
import com.dalvavel.concepts.overlays.ExportOverlayView
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import com.dalvavel.concepts.toolwheel.geometry.ToolWheelGeometry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/** Drawing on the canvas: strokes, undo and redo, the engine's toasts and navigation. */
@RunWith(RobolectricTestRunner::class)
class CanvasDrawingTest {

    private val launch by lazy { CanvasLaunch() }
    private val canvas by lazy { launch.newDrawing().also { launch.idle() } } // the app saves a new drawing once it has loaded
    /**
     * Read through a getter, so each access extracts the shadow of the current canvas.
     */
    private val model get() = Shadow.extract<ShadowNativeCanvas>(canvas.canvas).model
    private val surface get() = canvas.requireView().findViewById<View>(R.id.canvasSurfaceView)!!
    /**
     * Pixels on the surface are divided by this to compare with the model's coordinates.
     */
    private val density get() = canvas.resources.displayMetrics.density

    /** A finger drawing through the points on the canvas surface. */
    private fun stroke(vararg points: Pair<Float, Float>) {
        // All events of one gesture share this down time.
        val down = SystemClock.uptimeMillis()
        // The first point is a down, the last an up, and the rest are moves. With a single point,
        // index 0 matches first, so only a down is sent.
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val finger = MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_FINGER }
            val at = MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f; size = 1f }
            // Event times step by 16 ms, so the third point is sent at down + 32. There is one
            // pointer, no meta or button state, unit precision and a touchscreen source.
            surface.dispatchTouchEvent(MotionEvent.obtain(down, down + 16L * i, action, 1, arrayOf(finger), arrayOf(at),
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
        }
        launch.idle()
    }

    private fun stroke() = stroke(100f to 200f, 150f to 250f, 200f to 300f)

    /** Presses and releases the key, with Ctrl (and Shift) held, on the activity as a keyboard does. */
    private fun key(keyCode: Int, shift: Boolean = false) {
        // takeIf gives null when shift is false, and listOfNotNull drops it, leaving Ctrl only.
        val modifiers = listOfNotNull(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_SHIFT_LEFT.takeIf { shift })
        // The same meta state goes on every event, including the modifier presses themselves.
        val meta = KeyEvent.META_CTRL_ON or KeyEvent.META_CTRL_LEFT_ON or (if (shift) KeyEvent.META_SHIFT_ON or KeyEvent.META_SHIFT_LEFT_ON else 0)
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, code: Int) = launch.main.dispatchKeyEvent(KeyEvent(down, down, action, code, 0, meta))
        // Modifiers are pressed first and released in reverse order after the key, as on a real
        // keyboard.
        modifiers.forEach { send(KeyEvent.ACTION_DOWN, it) }
        send(KeyEvent.ACTION_DOWN, keyCode)
        send(KeyEvent.ACTION_UP, keyCode)
        modifiers.reversed().forEach { send(KeyEvent.ACTION_UP, it) }
        launch.idle()
    }

    @Test
    fun aFingerStrokeOnTheCanvasIsDrawnAndChangesTheDrawing() {
        stroke()
        // The model stores one stroke in density-independent units, so each pixel is divided by
        // density. At density 2, (100, 200) would become (50.0, 100.0).
        assertEquals(listOf(listOf(100f, 150f, 200f).map { it / density }.zip(listOf(200f, 250f, 300f).map { it / density })
            .map { (x, y) -> x.toDouble() to y.toDouble() }), model.strokes)
        // Drawing marks the document as unsaved.
        assertEquals(SaveState.Dirty, canvas.canvasController.documentController.state()?.saveState)
    }

    @Test
    fun undoAndRedoFromTheKeyboardAndTheToolWheelAndTheToolBarButtonsFollowThem() {
        // The undo and redo buttons sit in the activity's root view, outside the fragment's own
        // view.
        val undo = canvas.requireView().rootView.findViewById<View>(R.id.undoButton)!!
        val redo = canvas.requireView().rootView.findViewById<View>(R.id.redoButton)!!
        stroke()
        // An alpha of 1 marks an available action and 0.28 an unavailable one. After one stroke,
        // only undo is available.
        assertEquals(1f to 0.28f, undo.alpha to redo.alpha)
        // Ctrl+Z moves the stroke to the redo list; Ctrl+Shift+Z moves it back.
        key(KeyEvent.KEYCODE_Z)
        assertEquals(0 to 1, model.strokes.size to model.redoStrokes.size)
        assertEquals(0.28f to 1f, undo.alpha to redo.alpha)
        key(KeyEvent.KEYCODE_Z, shift = true)
        assertEquals(1 to 0, model.strokes.size to model.redoStrokes.size)
        assertEquals(1f to 0.28f, undo.alpha to redo.alpha)

        // The tool wheel's undo and redo slices, tapped
        launch.tapWheel(canvas, ToolWheelGeometry.UndoAngle)
        launch.idle()
        assertEquals(0 to 1, model.strokes.size to model.redoStrokes.size)
        launch.tapWheel(canvas, ToolWheelGeometry.RedoAngle)
        launch.idle()
        assertEquals(1 to 0, model.strokes.size to model.redoStrokes.size)
    }

    @Test
    fun anEngineToastShowsInTheNotificationView() {
        stroke()
        // Select all and copy: the engine tells of the copy with a toast
        key(KeyEvent.KEYCODE_A)
        key(KeyEvent.KEYCODE_C)
        // Ctrl+A then Ctrl+C copies every stroke.
        assertEquals(model.strokes, model.copied)
        val frame = canvas.notificationView.findViewById<View>(R.id.notificationFrame)!!
        // The toast appears after the copy, so the test waits for the frame to be shown.
        launch.await { frame.isShown }
        assertEquals(canvas.getString(R.string.selection_copied), canvas.notificationView.findViewById<TextView>(R.id.messageTextView)!!.text.toString())
    }

    @Test
    fun anEngineNavigationRequestOpensItsScreen() {
        // Reading `canvas` forces the lazy drawing to load before the shortcut is sent.
        canvas // The export shortcut: the engine asks the canvas to show the export menu
        key(KeyEvent.KEYCODE_E)
        // Searches the whole root view tree for a shown export overlay.
        launch.await { canvas.requireView().rootView.find { it is ExportOverlayView && it.isShown } != null }
    }
}
