package com.dalvavel.concepts

import android.app.Activity
import android.net.Uri
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.dalvavel.concepts.adapter.canvasContextMenuFlow
import com.dalvavel.concepts.common.utility.FileTypeChecker
import com.dalvavel.concepts.controller.ImportController
import com.dalvavel.concepts.controller.ImportController.OutputEvent
import com.dalvavel.concepts.controls.selection.SelectionMenuView
import com.dalvavel.concepts.core.AppDisplayWindow
import com.dalvavel.concepts.core.InputProxy
import com.dalvavel.concepts.core.PDFHandle
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.core.ui.CanvasPDFPickerElement
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.di.ActivityModule
import com.dalvavel.concepts.di.AppModule
import com.dalvavel.concepts.di.QualityModule
import com.dalvavel.concepts.di.XRModule
import com.dalvavel.concepts.dialog.EnterTextCrosshairView
import com.dalvavel.concepts.dialog.EnterTextDialogView
import com.dalvavel.concepts.support.NoOpUserSupport
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.extensions.createMappedByteBuffer
import com.dalvavel.concepts.extensions.MappedByteBufferResult
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.png
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.importsupport.ImportFileCopy
import com.dalvavel.concepts.overlays.ExportOverlayView
import com.dalvavel.concepts.overlays.ExportViewModel
import com.dalvavel.concepts.pdf.PdfThumbnailLoader
import com.dalvavel.concepts.pdf.PdfUIController
import com.dalvavel.concepts.presenter.SelectionModel
import com.dalvavel.concepts.presenter.SelectionPresenter
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import com.dalvavel.concepts.view.ContextMenuView
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/**
 * The canvas's actions (issue 13 jobs 1, 3, 5, 6, 7) on the engine stand-in's canvas, through the
 * classes the canvas builds for them, joined as CanvasFragment and ConceptsUIController join them
 * (the canvas screen itself has not run here yet).
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class CanvasActionsTest {

    // Not started: no gallery folders are watched
    private val g = GalleryScreen()
    private val app = AppGraph()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val canvas = app.engine.createCanvas(
        AppDisplayWindow(app.context.getSystemService(WindowManager::class.java)!!.defaultDisplay)
    ).apply { resize(800, 600) }
    private val model = Shadow.extract<ShadowNativeCanvas>(canvas).model
    private val input = InputProxy(View(activity), canvas, 1f)

    private fun touch(action: Int, x: Float, y: Float): MotionEvent {
        val pointer = MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_FINGER }
        val coords = MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f }
        return MotionEvent.obtain(0L, SystemClock.uptimeMillis(), action, 1, arrayOf(pointer), arrayOf(coords), 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    private fun stroke(x0: Float, y0: Float, x1: Float, y1: Float) {
        input.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x0, y0))
        input.onTouchEvent(touch(MotionEvent.ACTION_UP, x1, y1))
    }

    @Test
    fun selectionMenuAndContextMenuActionsReachTheEngine() {
        stroke(10f, 10f, 30f, 50f)
        // The brushes gallery adds the selection tool to the tool bar; its lasso selects the stroke
        canvas.elements.toolBarElement().addTool(ToolIdentifier(ToolType.Selection, null))
        stroke(0f, 0f, 100f, 100f)
        assertTrue(canvas.controller.selectionController.hasItems())

        // SelectionView shows the engine's actions in the menu, whose taps go to SelectionPresenter
        val menu = SelectionMenuView(activity)
        menu.listener = SelectionPresenter(SelectionModel(), canvas.controller, canvas.elements, {}, {}, {})
        menu.setActions(canvas.elements.selectionMenuElement().state().actions)
        menu.findViewById<View>(R.id.copyBtn)!!.performClick() // duplicate
        assertEquals(2, model.strokes.size)
        menu.findViewById<View>(R.id.attachBtn)!!.performClick() // copy

        // CanvasFragment hands the context menu's states to its view (none: hidden) and its taps back
        val contextMenu = ContextMenuView(activity, Robolectric.buildAttributeSet().build())
        CoroutineScope(Dispatchers.Main).launch {
            canvasContextMenuFlow(canvas.elements.contextMenuElement()).collect(ContextMenuStateCollectorOn(contextMenu))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, contextMenu.visibility)
        stroke(500f, 400f, 510f, 410f) // a lasso over nothing asks for the context menu
        g.await { contextMenu.visibility == View.VISIBLE }
        contextMenu.findViewById<View>(R.id.pasteBtn)!!.performClick()
        val action = g.call { contextMenu.events.first() }
        canvas.elements.contextMenuElement().triggerAction(action)
        assertEquals(3, model.strokes.size)
        assertEquals(510.0 to 410.0, model.strokes.last().minBy { it.first + it.second })
    }

    /** ContextMenuStateCollector's work, on a view outside the fragment. */
    private class ContextMenuStateCollectorOn(private val view: ContextMenuView) :
        kotlinx.coroutines.flow.FlowCollector<com.dalvavel.concepts.core.ui.CanvasContextMenuElementState?> {
        override suspend fun emit(value: com.dalvavel.concepts.core.ui.CanvasContextMenuElementState?) = view.stateChanged(value)
    }

    @Test
    fun canvasImportsCountDownTheFreeImportsAndAPdfOpensThePagePicker() {
        val appViewModel = AppModule.provideAppViewModel(app.context, app.engine, app.startup)
        appViewModel.setInCanvas(true)
        val freeUsage = AppModule.provideImageFreeUsage(app.prefs)
        val controller: ImportController = AppModule.provideImportController(
            app.context,
            AppModule.provideMediaImportController(
                app.context, app.platform.clipboard, FileTypeChecker(app.engine), OkHttpClient(),
                ImportFileCopy(app.context.cacheDir.absolutePath),
            ),
            appViewModel,
            freeUsage,
        )
        val outputs = CopyOnWriteArrayList<OutputEvent>()
        CoroutineScope(Dispatchers.Main).launch {
            controller.outputEvents.collect { outputs += it; controller.consumeEvent(it) }
        }
        fun file(name: String, bytes: ByteArray) = Uri.fromFile(File(app.context.filesDir, name).apply { writeBytes(bytes) })

        // A picked photo goes onto the canvas and a free import is used
        val left = freeUsage.remaining()
        controller.importFromUris(listOf(file("Beach.png", png)))
        g.await { outputs.any { it is OutputEvent.FreeImportsRemaining } }
        val toCanvas = outputs.filterIsInstance<OutputEvent.ImportToCanvas>().single()
        assertEquals(ResourceType.Image, toCanvas.resourceType)
        assertEquals(listOf(OutputEvent.FreeImportsRemaining(left - 1)), outputs.filterIsInstance<OutputEvent.FreeImportsRemaining>())

        // None once they are used up
        outputs.clear()
        freeUsage.decrementFreeUsages(freeUsage.remaining())
        controller.importFromUris(listOf(file("Sky.png", png)))
        g.await { outputs.isNotEmpty() }
        assertEquals(listOf(OutputEvent.FreeImportsRemaining(0)), outputs)

        // A PDF needs its purchase, then reaches the engine as ConceptsUIController.importImage hands it
        val pdf = ("%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 >> endobj\n" +
            "2 0 obj << /Type /Page /MediaBox [0 0 200 100] >> endobj\n3 0 obj << /Type /Page /MediaBox [0 0 100 100] >> endobj\n%%EOF").toByteArray()
        outputs.clear()
        controller.importFromUri(file("Plan.pdf", pdf))
        g.await { outputs.isNotEmpty() }
        assertEquals(listOf(OutputEvent.NoPdfFeature), outputs)
        outputs.clear()
        appViewModel.setFeatures(essentials = false, pdf = true, subscriber = false, objectPackIds = emptyList(), bytebotUser = false)
        controller.importFromUri(file("Plan.pdf", pdf))
        g.await { outputs.any { it is OutputEvent.ImportToCanvas } }
        val pdfImport = outputs.filterIsInstance<OutputEvent.ImportToCanvas>().single()
        var activated = false
        canvas.elements.pdfPickerElement().addListener(object : CanvasPDFPickerElement.Listener {
            override fun onActivated(scrollToIndex: Int) { activated = true }
            override fun onUpdated(scrollToIndex: Int) {}
            override fun onDismissed() {}
        })
        val buffer = File(pdfImport.filePath).inputStream().use { it.createMappedByteBuffer() } as MappedByteBufferResult.Success
        assertTrue(canvas.controller.resourcesController.import_(buffer.buffer, null, null))
        assertTrue(activated)

        // PdfPickerOverlay.show: the pages as PdfUIController lays them out, rendered by PdfThumbnailLoader
        val handle: PDFHandle = canvas.elements.pdfPickerElement().handle()
        val pages = PdfUIController().buildPageData(handle, 100f)
        assertEquals(listOf(50, 100), pages.map { it.height })
        val thumb = g.call { PdfThumbnailLoader(handle).get(pages[0]) }
        assertEquals(android.graphics.Color.WHITE, thumb.getPixel(50, 25))
        PdfUIController().selectPdfPage(canvas.elements.pdfPickerElement(), 1)
        assertEquals(listOf("PDF page 2"), model.images.map { it.first })
    }

    @Test
    fun failedExportShowsItsError() {
        app.engine.setPurchasedItems(java.util.EnumSet.of(com.dalvavel.concepts.core.PurchaseItem.Essentials))
        val importExport = ImportExport(app.context.cacheDir.absolutePath, ImportFileCopy(app.context.cacheDir.absolutePath), app.engine.analytics)
        val exportViewModel = ExportViewModel({}, { _, _ -> }, app.prefs, MutableStateFlow("Sketch"), importExport, app.context::getString)
        exportViewModel.initialise(canvas.elements.exportElement())
        exportViewModel.uiEvent(ExportViewModel.UIEvent.PanelShown)
        exportViewModel.uiEvent(ExportViewModel.UIEvent.ChooseFormat(Format.DXF))
        assertFalse(exportViewModel.state().requiresPurchase)
        exportViewModel.uiEvent(ExportViewModel.UIEvent.ExportButtonTapped)
        g.await { exportViewModel.uiState.value is ExportViewModel.UIState.ExportError }
        // ExportStateCollector hands the state to the overlay
        val overlay = ExportOverlayView(activity).apply { setState(exportViewModel.uiState.value) }
        val error = overlay.findViewById<TextView>(R.id.exportErrorText)!!
        assertEquals((exportViewModel.uiState.value as ExportViewModel.UIState.ExportError).message, error.text.toString())
        assertTrue(overlay.findViewById<View>(R.id.getHelpButton)!!.visibility == View.VISIBLE)
    }

    @Test
    fun textEnteredInTheDialogIsPlacedWhereTheTextToolTapped() {
        val canvasViewModel = ActivityModule().provideCanvasViewModel(
            app.context, app.galleryRepository, app.engine.analytics, QualityModule().provideUserRating(app.context, app.prefs),
            NoOpUserSupport(), XRModule().provideXrFeature(), AppModule.provideConnectionAvailability(AppModule.provideConnectivity()),
        )
        // CanvasFragment hands the view model the elements; ConceptsUIController passes text edits to it
        canvasViewModel.canvasElements = canvas.elements
        canvas.elements.textEditElement().addListener(canvasViewModel)
        val events = CopyOnWriteArrayList<CanvasViewModel.Event>()
        CoroutineScope(Dispatchers.Main).launch { canvasViewModel.events.collect { events += it; canvasViewModel.eventConsumed(it) } }

        canvas.elements.toolBarElement().addTool(ToolIdentifier(ToolType.Text, null))
        stroke(120f, 80f, 120f, 80f)
        g.await { events.any { it is CanvasViewModel.Event.ShowEnterTextDialog } }

        // CanvasEventCollector shows the dialog with the view model as its listener
        val attrs = Robolectric.buildAttributeSet().build()
        val dialog = EnterTextDialogView(activity, attrs)
        dialog.show("", TintColors(Color.WHITE, Color.BLACK, Color.GRAY), false, { null }, EnterTextCrosshairView(activity, attrs), canvasViewModel)
        dialog.findViewById<EditText>(R.id.labelField)!!.setText("Hello")
        dialog.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1f, 1f)) // a tap beside the field submits
        assertEquals(listOf("Hello" to Vector(120f, 80f)), model.texts)
        g.await { events.any { it is CanvasViewModel.Event.HideEnterTextDialog } }
    }
}
