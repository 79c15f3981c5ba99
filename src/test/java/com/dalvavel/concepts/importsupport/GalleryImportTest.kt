package com.dalvavel.concepts.importsupport

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.dalvavel.concepts.AppGraph
import com.dalvavel.concepts.common.utility.FileTypeChecker
import com.dalvavel.concepts.controller.ImportController
import com.dalvavel.concepts.di.AppModule
import com.dalvavel.concepts.gallery.GalleryGraph
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.GalleryViewModel.Event
import com.dalvavel.concepts.viewmodel.GalleryViewModel.ImportPath
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Import into the gallery (issue 10, job 13): the import controller built as AppModule builds it,
 * over the engine stand-in's file type check, the app view model's purchases and the free-import
 * count, with what it hands on passed to the gallery view model as GalleryFragment's
 * ImportEventCollector and GalleryViewCoordinator pass it (their views need App's graph).
 */
// The graphs are built here as di/ builds them; a plain Application keeps App's own graph from opening the same databases beside them.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class GalleryImportTest {

    private class Imports(joinGallery: Boolean = true) {
        val g = GalleryGraph().start()
        private val app = AppGraph(g.context)
        val appViewModel: AppViewModel = AppModule.provideAppViewModel(g.context, app.engine, app.startup)
        val freeUsage = AppModule.provideImageFreeUsage(g.prefs)
        val controller: ImportController = AppModule.provideImportController(
            g.context,
            AppModule.provideMediaImportController(
                g.context, app.platform.clipboard, FileTypeChecker(app.engine), OkHttpClient(),
                ImportFileCopy(g.context.cacheDir.absolutePath),
            ),
            appViewModel,
            freeUsage,
        )
        /** What the controller hands on. */
        val outputs = CopyOnWriteArrayList<ImportController.OutputEvent>()

        init {
            CoroutineScope(Dispatchers.Main).launch {
                controller.outputEvents.collect { event ->
                    outputs += event
                    // ImportEventCollector and GalleryViewCoordinator: an import with no drop position
                    // goes to the open folder
                    if (joinGallery && event is ImportController.OutputEvent.ImportToGallery) {
                        g.viewModel.handleImportReadSuccess(
                            null,
                            MediaImportController.Event.ImportReadSuccess(event.resourceType, null, event.filePath, event.fileName, null),
                            event.autoOpen,
                        )
                    }
                    controller.consumeEvent(event)
                }
            }
        }

        fun file(name: String, bytes: ByteArray): Uri =
            Uri.fromFile(File(g.context.filesDir, name).apply { writeBytes(bytes) })

        fun concepts(name: String): Uri = Uri.fromFile(g.writeDrawing(File(g.context.filesDir, "incoming"), name))

        fun opened(): Event.OpenDrawing {
            g.await { g.events.any { it is Event.OpenDrawing } }
            return g.events.filterIsInstance<Event.OpenDrawing>().single()
        }

        fun drawings() = g.privateDir.listFiles().orEmpty().map { it.name }.filter { it.endsWith(".concepts") }.sorted()
    }

    private val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0)
    private val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 0, 0x10)
    private val pdf = "%PDF-1.4\n%%EOF".toByteArray()

    @Test
    fun pickedPhotoOpensInANewDrawing() {
        val i = Imports()
        // GalleryFragment.onMediaPicked
        i.controller.importFromUris(listOf(i.file("Beach.png", png)))
        val open = i.opened()
        assertTrue(open.isNew)
        assertEquals("Beach", open.drawingName)
        assertEquals(png.toList(), File((open.importPath as ImportPath.Image).imagePath).readBytes().toList())
        assertEquals(listOf("Beach.concepts"), i.drawings())
    }

    @Test
    fun pickedPdfFileNeedsThePdfPurchaseAndThenOpensInANewDrawing() {
        val refused = Imports(joinGallery = false)
        refused.controller.requestFilePicker()
        // MainActivity opens the system file picker on this event and imports what is picked
        assertTrue(refused.g.call { refused.appViewModel.events.first() } is AppViewModel.Event.ImportFileFromPicker)
        refused.controller.importFromUri(refused.file("Plan.pdf", pdf))
        refused.g.await { refused.outputs.isNotEmpty() }
        assertEquals(listOf(ImportController.OutputEvent.NoPdfFeature), refused.outputs)

        val i = Imports()
        i.appViewModel.setFeatures(essentials = false, pdf = true, subscriber = false, objectPackIds = emptyList(), bytebotUser = false)
        i.controller.importFromUri(i.file("Plan.pdf", pdf))
        assertTrue(i.opened().importPath is ImportPath.Pdf)
        assertEquals(listOf("Plan.concepts"), i.drawings())
    }

    @Test
    fun cameraPictureOpensInANewDrawing() {
        val i = Imports()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // GalleryFragment's takePictureLauncher: a taken picture is imported from the camera cache file
        val launcher = activity.activityResultRegistry.register("camera", ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) i.controller.importFromCamera(Camera.cameraCacheFile(i.g.context).absolutePath)
        }
        i.controller.requestCamera(launcher)
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        Camera.cameraCacheFile(i.g.context).writeBytes(jpeg)
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        assertEquals(ImportPath.Image(Camera.cameraCacheFile(i.g.context).absolutePath), i.opened().importPath)
    }

    @Test
    fun pastedImageOpensInANewDrawing() {
        val i = Imports()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newUri(activity.contentResolver, "photo", i.file("Sky.png", png)))
        // GalleryFragment.pasteFromClipboard
        i.controller.importFromClipboard(activity.processClipData().items, null)
        assertTrue(i.opened().importPath is ImportPath.Image)
    }

    @Test
    fun droppedConceptsFilesAllLandInTheOpenFolder() {
        val i = Imports()
        val drop = ClipData.newUri(i.g.context.contentResolver, "drawings", i.concepts("One")).apply {
            addItem(ClipData.Item(i.concepts("Two")))
        }
        // FragmentsViewModel.Event.FilesDropped, as GalleryFragmentEventCollector hands it on
        i.controller.filesDroppedOnGallery(drop.processClipData(i.g.context.contentResolver).items, null)
        i.g.await { i.drawings() == listOf("One.concepts", "Two.concepts") }
    }

    @Test
    fun viewIntentImportsTheConceptsFile() {
        val i = Imports()
        AppModule.provideIntentProcessing(i.controller)
            .runNewIntent(Intent(Intent.ACTION_VIEW, i.concepts("Shared")), i.g.context.contentResolver)
        i.g.await { i.drawings() == listOf("Shared.concepts") }
    }

    @Test
    fun noImageImportOnceTheFreeImportsAreUsed() {
        val i = Imports(joinGallery = false)
        i.freeUsage.decrementFreeUsages(5)
        i.controller.importFromUris(listOf(i.file("Beach.png", png)))
        i.g.await { i.outputs.isNotEmpty() }
        assertEquals(listOf(ImportController.OutputEvent.FreeImportsRemaining(0)), i.outputs)
    }
}
