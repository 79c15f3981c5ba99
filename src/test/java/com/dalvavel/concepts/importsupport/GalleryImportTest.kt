package com.dalvavel.concepts.importsupport

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.dalvavel.concepts.R
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.png
import com.dalvavel.concepts.gallery.texts
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Import into the gallery from the program's start: the gallery fragment's own
 * ImportController (as App's graph builds it, over the engine stand-in's file type check, the app
 * view model's purchases and the free-import count), with what it hands on taken by the fragment.
 */
// A tablet: on a narrow screen the gallery shows thumbnails without names
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class GalleryImportTest {
    private val s = GalleryScreen()
    private val importer get() = s.fragment.importController

    private val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 0, 0x10)
    private val pdf = "%PDF-1.4\n%%EOF".toByteArray()

    private fun file(name: String, bytes: ByteArray): Uri =
        Uri.fromFile(File(s.app.filesDir, name).apply { writeBytes(bytes) })

    private fun concepts(name: String): Uri = Uri.fromFile(s.writeDrawing(name, File(s.app.filesDir, "incoming")))

    /** Runs the import, waits for the canvas to open a new drawing with it, and goes back to the gallery. */
    private fun opensNewDrawing(import: () -> Unit): Pair<String, String?> {
        import()
        s.await { s.nav.currentDestination?.id == R.id.canvasFragment }
        val args = s.nav.currentBackStackEntry!!.arguments!!
        assertTrue(args.getBoolean("newDrawing"))
        s.nav.popBackStack()
        s.awaitGallery()
        return (args.getString("importFromImagePath") ?: args.getString("importFromOtherPath")!!) to args.getString("importFromImagePath")
    }

    /** Waits for the gallery's notification to tell [message]. */
    private fun notified(message: String) = s.await { s.main.window.decorView.texts().any { message in it } }

    @Test
    fun pickedPhotoCameraPictureAndPastedImageEachOpenInANewDrawing() {
        s.start()
        // GalleryFragment.onMediaPicked
        val (picked, _) = opensNewDrawing { importer.importFromUris(listOf(file("Beach.png", png))) }
        assertEquals(png.toList(), File(picked).readBytes().toList())
        assertTrue("Beach.concepts" in s.drawingFiles())

        // The actions menu's camera entry: the picture taken comes back in the camera cache file
        val (taken, _) = opensNewDrawing {
            importer.requestCamera(s.fragment.takePictureLauncher)
            val capture = shadowOf(s.main).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
            Camera.cameraCacheFile(s.app).writeBytes(jpeg)
            shadowOf(s.main).receiveResult(capture.intent, Activity.RESULT_OK, null)
        }
        assertEquals(Camera.cameraCacheFile(s.app).absolutePath, taken)

        val (_, pasted) = opensNewDrawing {
            val clipboard = s.main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newUri(s.main.contentResolver, "photo", file("Sky.png", png)))
            s.fragment.pasteFromClipboard()
        }
        assertTrue(pasted != null)
    }

    @Test
    fun pdfNeedsThePdfPurchaseAndImagesTheFreeImportsLeft() {
        s.start()
        importer.importFromUri(file("Plan.pdf", pdf))
        notified(s.app.getString(R.string.dialog_message_purchase_pdf))

        s.app.userPrefs.saveInt("KeyImportsCount", 5)
        importer.importFromUris(listOf(file("Beach.png", png)))
        notified(s.app.getString(R.string.image_imports_message_remaining, s.app.resources.getQuantityString(R.plurals.free_imports, 0, 0)))
        assertEquals(emptyList<String>(), s.drawingFiles())

        s.fragment.appViewModel.setFeatures(essentials = false, pdf = true, subscriber = false, objectPackIds = emptyList(), bytebotUser = false)
        val (plan, image) = opensNewDrawing { importer.importFromUri(file("Plan.pdf", pdf)) }
        assertEquals(null, image)
        assertEquals(pdf.toList(), File(plan).readBytes().toList())
    }

    /** A WebP is re-encoded as PNG on import; one that does not decode (real decoding) is refused with a message. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun webpThatDoesNotDecodeIsRefused() {
        s.start()
        importer.importFromUri(file("Broken.webp", jpeg))
        notified(s.app.getString(R.string.error_couldnt_determine_file_type))
        assertEquals(emptyList<String>(), s.drawingFiles())
    }

    @Test
    fun droppedAndViewedConceptsFilesLandInTheOpenFolder() {
        s.start()
        val drop = ClipData.newUri(s.app.contentResolver, "drawings", concepts("One")).apply {
            addItem(ClipData.Item(concepts("Two")))
        }
        // FragmentsViewModel.Event.FilesDropped, as GalleryFragmentEventCollector hands it on
        importer.filesDroppedOnGallery(drop.processClipData(s.app.contentResolver).items, null)
        s.await { s.drawingFiles() == listOf("One.concepts", "Two.concepts") }

        // A VIEW intent reaching the running MainActivity; the file's name is saved as it reads, not URL-encoded
        s.activity.newIntent(Intent(Intent.ACTION_VIEW, concepts("Shared Boat")))
        s.await { "Shared Boat.concepts" in s.drawingFiles() }
    }
}
