package com.dalvavel.concepts.overlays

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.CanvasLaunch.Companion.find
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/** The canvas's export and quick clear overlays (issue 13 jobs 1 and 4), opened as the user opens them. */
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
}
