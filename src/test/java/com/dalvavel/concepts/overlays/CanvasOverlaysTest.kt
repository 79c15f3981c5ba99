package com.dalvavel.concepts.overlays

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.png
import com.dalvavel.concepts.gallery.scrollOnScreen
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.core.export.Option
import com.dalvavel.concepts.core.export.Region
import com.dalvavel.concepts.core.ui.ToggleStatus
import com.dalvavel.concepts.shadows.ShadowNativeAnalytics
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import com.dalvavel.concepts.store.StoreDialogFragment
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWindowManagerGlobal
import org.robolectric.shadow.api.Shadow

/** Export, quick clear, dragging the selection out and the PDF page picker, from the running canvas as the user starts them. */
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class CanvasOverlaysTest {

    /**
     * The header's export button: the export overlay as shown, once it has slid in. The tests close the first-time
     * setup first, as a new user does: shown on a first drawing, it takes the overlay's place.
     */
    private fun openExport(launch: CanvasLaunch, canvas: CanvasFragment): ExportOverlayView {
        canvas.headerBar.findViewById<View>(R.id.exportButton)!!.tapCentre()
        return launch.awaitSlidIn { canvas.exportOverlay }
    }

    /** Taps Save once it shows; the document picker it starts answers with [chosen]. Returns the picker's intent. */
    private fun save(launch: CanvasLaunch, overlay: ExportOverlayView, chosen: File): Intent {
        launch.await { overlay.findViewById<View>(R.id.saveButton)!!.isShown }
        tap(launch, overlay, overlay.findViewById(R.id.saveButton)!!)
        val main = shadowOf(launch.main)
        lateinit var request: org.robolectric.shadows.ShadowActivity.IntentForResult
        launch.await { main.nextStartedActivityForResult?.also { request = it } != null }
        main.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(chosen)))
        return request.intent
    }

    /**
     * A tap on a control of the export overlay, scrolled on screen first, then the click it posts. A chosen format
     * lying past the row's width glides the row to it (HorizontalScrollView.smoothScrollTo), and a glide moves only
     * when a frame is drawn: the host draws none, so it would never end, and the next touch on the row would only
     * stop it. So once the glide's time (250 ms) has passed, one frame is drawn, as the screen does.
     */
    private fun tap(launch: CanvasLaunch, overlay: ExportOverlayView, control: View) {
        control.scrollOnScreen()
        control.tapCentre()
        launch.idle()
        overlay.draw(Canvas(Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun everyFormatOfferedReachesTheEngineAndALockedOneOpensTheStoreInstead() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing().also(launch::closeFirstTimeSetup)
        val overlay = openExport(launch, canvas)
        val export = canvas.canvasElements.exportElement()
        // Tapped in turn
        for (format in Format.entries) {
            tap(launch, overlay, overlay.find { it.tag == format }!!)
            assertEquals(format, export.state().formats.active)
        }
        // Only JPEG and PNG come without a purchase; the others show their lock
        val locked = { format: Format -> overlay.find { it.tag == format }!!.findViewById<View>(R.id.lockedIcon)!!.isShown }
        launch.await { Format.entries.all { locked(it) == (it !in listOf(Format.JPEG, Format.PNG)) } }
        // With the locked vector PDF chosen the export button leads to the store, and nothing is written
        tap(launch, overlay, overlay.findViewById(R.id.exportButton)!!)
        launch.await { (canvas.childFragmentManager.findFragmentByTag("NewStore") as? StoreDialogFragment)?.dialog?.isShowing == true }
        assertTrue(File(canvas.requireContext().cacheDir, "export").listFiles().isNullOrEmpty())
    }

    @Test
    fun theChosenRegionAndOptionReachTheEngineAndTheExportIsSharedInsteadOfSaved() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing().also(launch::closeFirstTimeSetup)
        launch.stroke(canvas, 100f to 100f, 150f to 180f)
        val overlay = openExport(launch, canvas)
        tap(launch, overlay, overlay.find { it.tag == Region.Screen }!!)
        tap(launch, overlay, overlay.findViewById(R.id.includeGrid)!!)
        val state = canvas.canvasElements.exportElement().state()
        assertEquals(Region.Screen, state.regions.active)
        assertEquals(ToggleStatus.On, state.options!!.toggles[Option.Grid]!!.status)

        tap(launch, overlay, overlay.findViewById(R.id.exportButton)!!)
        val share = overlay.findViewById<View>(R.id.shareButton)!!
        launch.await { share.isShown }
        tap(launch, overlay, share)
        // The share sheet gets the exported PNG through the app's file provider
        lateinit var chooser: Intent
        launch.await { shadowOf(launch.main).nextStartedActivityForResult?.also { chooser = it.intent } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.dalvavel.concepts.china", uri.authority)
        val exported = File(canvas.requireContext().cacheDir, "export").listFiles()!!.single { uri.path!!.endsWith("/" + it.name) }
        assertArrayEquals(png.copyOf(8), exported.readBytes().copyOf(8))
    }

    @Test
    fun aFailedExportShowsItsError() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing().also(launch::closeFirstTimeSetup)
        // Essentials bought: DXF is unlocked, and the engine cannot write it
        canvas.appViewModel.setFeatures(essentials = true, pdf = false, subscriber = false, objectPackIds = emptyList(), bytebotUser = false)
        val overlay = openExport(launch, canvas)
        tap(launch, overlay, overlay.find { it.tag == Format.DXF }!!)
        tap(launch, overlay, overlay.findViewById(R.id.exportButton)!!)
        val error = overlay.findViewById<View>(R.id.errorContainer)!!
        launch.await { error.isShown }
        assertEquals("DXF export is not available", overlay.findViewById<TextView>(R.id.exportErrorText)!!.text.toString())
        assertTrue(overlay.findViewById<View>(R.id.getHelpButton)!!.isShown)
        assertFalse(overlay.findViewById<View>(R.id.saveButton)!!.isShown)
    }

    @Test
    fun aPngExportIsSavedToTheDocumentTheUserPicks() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing().also(launch::closeFirstTimeSetup)
        launch.stroke(canvas, 100f to 100f, 150f to 180f)

        val overlay = openExport(launch, canvas)
        tap(launch, overlay, overlay.find { it.tag == Format.PNG }!!)
        tap(launch, overlay, overlay.findViewById(R.id.exportButton)!!)
        // The system's document picker answers with the file the user chose
        val chosen = File(launch.main.cacheDir, "Chosen.png")
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save(launch, overlay, chosen).action)
        launch.await { chosen.length() > 0 }
        assertArrayEquals(png.copyOf(8), chosen.readBytes().copyOf(8))
        // The copy completes: the export reports its success (saved) and the temporary file is gone
        val analytics = Shadow.extract<ShadowNativeAnalytics>(launch.main.engine.analytics)
        launch.await { analytics.events.any { it.first == "EXPORT_TO_SUCCESS" && it.second["destination"] == "save" } }
        assertTrue(File(canvas.requireContext().cacheDir, "export").listFiles().isNullOrEmpty())
    }

    @Test
    fun anExportSavedWhereItCannotBeWrittenShowsItsError() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing().also(launch::closeFirstTimeSetup)
        val overlay = openExport(launch, canvas)
        tap(launch, overlay, overlay.findViewById(R.id.exportButton)!!)
        // The document picker answers with a file in a folder that does not exist
        save(launch, overlay, File(launch.main.cacheDir, "gone/Chosen.png"))
        val message = canvas.notificationView.findViewById<TextView>(R.id.messageTextView)!!
        launch.await { message.isShown && message.text.toString() == canvas.getString(R.string.error_failed_to_export) }
    }

    @Test
    fun aConceptsExportDraggedOutOfItsPreviewCarriesTheConceptsType() {
        val launch = CanvasLaunch(GalleryScreen().apply { writeDrawing("Sketch") }.start())
        val canvas = launch.openDrawing("Sketch")
        // Essentials bought: the Concepts format is unlocked
        canvas.appViewModel.setFeatures(essentials = true, pdf = false, subscriber = false, objectPackIds = emptyList(), bytebotUser = false)
        val overlay = openExport(launch, canvas)
        tap(launch, overlay, overlay.find { it.tag == Format.Concepts }!!)
        tap(launch, overlay, overlay.findViewById(R.id.exportButton)!!)
        val preview = overlay.findViewById<View>(R.id.previewImageContainer)!!
        launch.await { preview.isShown }

        // A finger held on the preview drags the exported file out
        val at = IntArray(2).also(preview::getLocationInWindow)
        val down = SystemClock.uptimeMillis()
        preview.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + preview.width / 2f, at[1] + preview.height / 2f, 0))
        launch.idle(1_000)
        assertEquals("application/concepts", ShadowWindowManagerGlobal.getLastDragClipData()!!.description.getMimeType(0))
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
        launch.tapWheel(canvas, canvas.toolWheelView.toolWheelGeometry().toolAngle(eraser))
        launch.idle(50)
        launch.tapWheel(canvas, canvas.toolWheelView.toolWheelGeometry().toolAngle(eraser))
        launch.awaitSlidIn { canvas.quickClearOverlay }.findViewById<View>(R.id.clearAllStrokesButton)!!.tapCentre()
        lateinit var confirm: View
        launch.await { canvas.requireView().findViewById<View>(R.id.submitButton)?.also { confirm = it } != null }
        launch.idle()
        confirm.tapCentre()
        launch.idle()
        assertEquals(0, model.strokes.size)
    }

    @Test
    fun theSelectionDraggedOffTheCanvasGoesOutAsAPng() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing().also(launch::closeFirstTimeSetup)
        launch.stroke(canvas, 100f to 100f, 150f to 180f)
        // The brushes gallery adds the selection tool; its lasso selects the stroke
        launch.choose(canvas, ToolType.Selection)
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

    @Test
    fun aPickedPdfNeedsItsPurchaseThenItsPagesShowAndATappedOneIsPlaced() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing().also(launch::closeFirstTimeSetup)
        val model = Shadow.extract<ShadowNativeCanvas>(canvas.canvas).model
        val pdf = File(launch.main.filesDir, "Plan.pdf").apply {
            writeText("%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 >> endobj\n" +
                "2 0 obj << /Type /Page /MediaBox [0 0 200 100] >> endobj\n3 0 obj << /Type /Page /MediaBox [0 0 100 100] >> endobj\n%%EOF")
        }
        // The header's import menu (once the menu shown before has slid out), its file entry once the menu has slid in, and the system's file picker answering with the PDF
        fun pick() {
            launch.importMenu(canvas, R.id.actionImportFile)
            val main = shadowOf(launch.main)
            lateinit var request: org.robolectric.shadows.ShadowActivity.IntentForResult
            launch.await { main.nextStartedActivityForResult?.also { request = it } != null }
            main.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        }

        // Without the PDF purchase a notice offers the store, and no page picker opens
        pick()
        val message = canvas.notificationView.findViewById<TextView>(R.id.messageTextView)!!
        launch.await { message.isShown && canvas.getString(R.string.dialog_message_purchase_pdf) in message.text }
        assertFalse(canvas.pdfOverlay.isShown)

        // Bought (the test's own call): the picker shows both pages rendered, and a tapped page is placed
        canvas.appViewModel.setFeatures(essentials = false, pdf = true, subscriber = false, objectPackIds = emptyList(), bytebotUser = false)
        pick()
        val pages = canvas.pdfOverlay.findViewById<RecyclerView>(R.id.recyclerView)!!
        launch.await { canvas.pdfOverlay.isShown && pages.childCount == 2 }
        val second = pages.getChildAt(1).findViewById<ImageView>(R.id.pdfPagePreview)!!
        launch.await { second.drawable != null }
        assertEquals(Color.WHITE, (second.drawable as BitmapDrawable).bitmap.getPixel(1, 1))
        second.tapCentre()
        launch.idle()
        assertEquals(listOf("PDF page 2"), model.images.map { it.first })

        // The picker stays open for more pages until its close button is tapped
        canvas.pdfOverlay.findViewById<View>(R.id.close_button)!!.tapCentre()
        launch.await { !canvas.pdfOverlay.isShown }
    }
}
