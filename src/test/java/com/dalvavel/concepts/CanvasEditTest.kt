package com.dalvavel.concepts

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.dalvavel.concepts.controls.selection.SelectionMenuView
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

/**
 * The selection menu, the context menu and text entry on the running canvas, each tool
 * chosen in the brushes gallery, once the first-time setup is closed.
 */
@RunWith(RobolectricTestRunner::class)
class CanvasEditTest {

    private val launch = CanvasLaunch()
    private val canvas = launch.newDrawing().also(launch::closeFirstTimeSetup)
    private val model = Shadow.extract<ShadowNativeCanvas>(canvas.canvas).model

    @Test
    fun theSelectionMenuAndTheContextMenuReachTheEngine() {
        launch.stroke(canvas, 100f to 100f, 150f to 180f)
        launch.choose(canvas, ToolType.Selection)
        launch.stroke(canvas, 50f to 50f, 250f to 250f) // the lasso selects the stroke

        // The menu over the selection: duplicate, then copy
        val menu = launch.awaitSlidIn { canvas.requireView().find { it is SelectionMenuView } }
        menu.findViewById<View>(R.id.copyBtn)!!.tapCentre()
        launch.idle()
        assertEquals(2, model.strokes.size)
        menu.findViewById<View>(R.id.attachBtn)!!.tapCentre()
        launch.idle()

        // A lasso over nothing shows the context menu where it ended; its paste places the copy there
        launch.stroke(canvas, 260f to 300f, 300f to 400f)
        launch.awaitSlidIn { canvas.binding.contextMenuView }.findViewById<View>(R.id.pasteBtn)!!.tapCentre()
        launch.await { model.strokes.size == 3 }
        assertEquals(300.0 to 400.0, model.strokes.last().minBy { it.first + it.second })
    }

    @Test
    fun textTypedInTheDialogIsPlacedWhereTheTextToolTapped() {
        launch.choose(canvas, ToolType.Text)
        launch.stroke(canvas, 120f to 80f, 120f to 80f)
        val dialog = canvas.binding.enterTextView
        launch.await { model.textEdit != null && dialog.isShown }
        dialog.findViewById<EditText>(R.id.labelField)!!.setText("Hello")
        // A tap beside the field submits
        dialog.dispatchTouchEvent(MotionEvent.obtain(0L, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, dialog.width - 1f, dialog.height - 1f, 0))
        assertEquals(listOf("Hello" to Vector(120f, 80f)), model.texts)
        launch.await { !dialog.isShown }
    }
}
