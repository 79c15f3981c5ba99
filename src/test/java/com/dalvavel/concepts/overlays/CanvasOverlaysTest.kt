package com.dalvavel.concepts.overlays

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/** Export, quick clear and dragging the selection out (issue 13 jobs 1, 2 and 4), from the running canvas as the user starts them. */
@RunWith(RobolectricTestRunner::class)
class CanvasOverlaysTest {

    @Test
    fun aPngExportIsSavedToTheDocumentTheUserPicks() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        launch.stroke(canvas, 100f to 100f, 150f to 180f)

        canvas.headerBar.findViewById<View>(R.id.exportButton)!!.performClick()
        val overlay = canvas.exportOverlay
        launch.await { overlay.isShown }
        overlay.find { it.tag == Format.PNG }!!.performClick()
        launch.idle()
        overlay.findViewById<View>(R.id.exportButton)!!.performClick()
        launch.await { overlay.findViewById<View>(R.id.saveButton)!!.isShown }
        overlay.findViewById<View>(R.id.saveButton)!!.performClick()

        // The system's document picker answers with the file the user chose
        val main = shadowOf(launch.main)
        lateinit var request: org.robolectric.shadows.ShadowActivity.IntentForResult
        launch.await { main.nextStartedActivityForResult?.also { request = it } != null }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        val chosen = File(launch.main.cacheDir, "Chosen.png")
        main.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(chosen)))
        launch.await { chosen.length() > 0 }
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())
        assertArrayEquals(png, chosen.readBytes().copyOf(4))
    }

    @Test
    fun aDoubleTapOnTheEraserOffersQuickClearWhichClearsTheStrokes() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        val model = Shadow.extract<ShadowNativeCanvas>(canvas.canvas).model
        launch.stroke(canvas, 100f to 100f, 150f to 180f)
        assertEquals(1, model.strokes.size)

        // The tool wheel's eraser slot, tapped twice in quick succession
        val eraser = canvas.canvasElements.toolBarElement().state().slotStates.indexOfFirst { it.tool.type == ToolType.Eraser }
        canvas.uiController!!.toolSlotChosen(eraser)
        launch.idle(50)
        canvas.uiController!!.toolSlotChosen(eraser)
        launch.await { canvas.quickClearOverlay.isShown }

        canvas.quickClearOverlay.findViewById<View>(R.id.clearAllStrokesButton)!!.performClick()
        lateinit var confirm: View
        launch.await { canvas.requireView().findViewById<View>(R.id.submitButton)?.also { confirm = it } != null }
        confirm.performClick()
        launch.idle()
        assertEquals(0, model.strokes.size)
    }

    @Test
    fun theSelectionDraggedOffTheCanvasGoesOutAsAPng() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        launch.stroke(canvas, 100f to 100f, 150f to 180f)
        // The brushes gallery adds the selection tool; its lasso selects the stroke
        canvas.canvasElements.toolBarElement().addTool(ToolIdentifier(ToolType.Selection, null))
        launch.stroke(canvas, 50f to 50f, 250f to 250f)
        assertTrue(canvas.canvasController.selectionController.hasItems())

        // Dragged from the selection past the canvas's edge
        launch.stroke(canvas, 120f to 140f, -50f to 140f)
        val png = BitmapFactory.decodeFile(File(canvas.requireContext().cacheDir, "export/selection.png").path)!!
        // The drag handle carries the PNG, and no failure is shown
        val handle = canvas.requireView().rootView.find { ((it as? ImageView)?.drawable as? BitmapDrawable)?.bitmap?.width == png.width }
        assertEquals(png.height, ((handle as ImageView).drawable as BitmapDrawable).bitmap.height)
        launch.idle(1_000)
        assertFalse(canvas.notificationView.findViewById<View>(R.id.notificationFrame)!!.isShown)
    }
}
