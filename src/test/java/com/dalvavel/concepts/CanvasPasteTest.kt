package com.dalvavel.concepts

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.DragEvent
import android.view.View
import android.widget.TextView
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.png
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.importsupport.Camera
import com.dalvavel.concepts.importsupport.ImportImagesView
import com.dalvavel.concepts.importsupport.MediaStoreImage
import com.dalvavel.concepts.importsupport.importImagesPermission
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import com.dalvavel.concepts.standins.PexelsStandInServer
import com.dalvavel.concepts.store.StoreDialogFragment
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.DragEventBuilder

/**
 * Images imported into the running canvas: pasted or picked from the header's import menu (a file, the
 * camera's picture, the device's photos), dropped on it, or a web image's link dropped; each lands on the canvas and
 * uses one of a user's five free imports. The free-imports notice opens the store.
 */
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class CanvasPasteTest {
    private val launch = CanvasLaunch()
    private val canvas = launch.newDrawing().also(launch::closeFirstTimeSetup) // it takes the import menu's place once it shows
    private val model = Shadow.extract<ShadowNativeCanvas>(canvas.canvas).model
    private val web = PexelsStandInServer()

    @After
    fun stopWeb() = web.stop()

    /** Waits for the notice that tells of [left] free imports left. */
    private fun freeImportsLeft(left: Int) {
        val remaining = canvas.getString(R.string.image_imports_message_remaining, canvas.resources.getQuantityString(R.plurals.free_imports, left, left))
        val message = canvas.notificationView.findViewById<TextView>(R.id.messageTextView)!!
        launch.await { message.isShown && message.text.startsWith(remaining) }
    }

    /** The clip dragged over the window (MainActivity's drop overlay) and dropped at (x, y). */
    private fun drop(clip: ClipData, x: Float, y: Float) {
        val overlay = launch.main.findViewById<View>(R.id.dragDropOverlay)!!
        for (action in listOf(DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP)) {
            overlay.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y)
                .setClipDescription(clip.description).setClipData(clip).build())
            launch.idle(50)
        }
    }

    @Test
    fun aPastedImageLandsOnTheCanvasAndItsFreeImportsNoticeOpensTheStore() {
        val image = Uri.fromFile(File(canvas.requireContext().filesDir, "Sky.png").apply { writeBytes(png) })
        // An image copied as an app copies one: its uri with its image type (the menu's paste is enabled only for such a clip)
        val clipboard = launch.main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData(ClipDescription("photo", arrayOf("image/png")), ClipData.Item(image)))

        launch.importMenu(canvas, R.id.actionPasteFromClipboard)
        launch.await { model.images.isNotEmpty() }
        assertEquals("image", model.images.single().first)

        // The notice tells of the free imports left (of a new user's 5); tapped once it has slid in, it opens the store
        freeImportsLeft(4)
        launch.awaitSlidIn { canvas.notificationView.findViewById<View>(R.id.notificationFrame) }.tapCentre()
        launch.idle(1_000) // a single tap is confirmed once the double-tap time has passed
        launch.await { (canvas.childFragmentManager.findFragmentByTag("NewStore") as? StoreDialogFragment)?.dialog?.isShowing == true }
    }

    @Test
    fun aPhotoCopiedAsABareUriIsPastedOntoTheCanvas() {
        // The clip's description lists text/uri-list; the photo's own type is the provider's
        Robolectric.setupContentProvider(Photos::class.java, MediaStore.AUTHORITY)
        val photo = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        shadowOf(launch.main.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(png) }
        val clipboard = launch.main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newRawUri("photo", photo))
        launch.importMenu(canvas, R.id.actionPasteFromClipboard)
        launch.await { model.images.isNotEmpty() }
    }

    @Test
    fun aPictureTakenAndAFilePickedFromTheImportMenuLandOnTheCanvas() {
        val main = shadowOf(launch.main)
        // The camera entry: the picture taken comes back in the camera cache file
        launch.importMenu(canvas, R.id.actionTakePicture)
        launch.await { main.peekNextStartedActivityForResult() != null }
        val capture = main.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        Camera.cameraCacheFile(launch.main).writeBytes(png)
        main.receiveResult(capture.intent, Activity.RESULT_OK, null)
        launch.await { model.images.size == 1 }
        freeImportsLeft(4)

        // The files entry: the system's file picker returns the file chosen
        launch.importMenu(canvas, R.id.actionImportFile)
        launch.await { main.peekNextStartedActivityForResult() != null }
        val pick = main.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val file = Uri.fromFile(File(canvas.requireContext().filesDir, "Beach.png").apply { writeBytes(png) })
        main.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(file))
        launch.await { model.images.size == 2 }
        freeImportsLeft(3)
    }

    @Test
    fun aPhotoChosenInTheImportMenusPhotosLandsOnTheCanvasOnceReadingPhotosIsAllowed() {
        Robolectric.setupContentProvider(Photos::class.java, MediaStore.AUTHORITY)
        val photo = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        shadowOf(launch.main.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(png) }
        launch.importMenu(canvas, R.id.actionImportImages)
        // The photos ask to read the device's photos first; the user allows it
        val main = shadowOf(launch.main)
        launch.await { main.lastRequestedPermission != null }
        val ask = main.lastRequestedPermission
        assertEquals(listOf(importImagesPermission), ask.requestedPermissions.toList())
        shadowOf(launch.main.application).grantPermissions(importImagesPermission)
        launch.main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // The photo tapped, then the import button
        val photos = canvas.requireView().find { it is ImportImagesView }!!
        launch.awaitSlidIn { photos.find { it.tag is MediaStoreImage } }.tapCentre()
        launch.idle()
        photos.findViewById<View>(R.id.import_button)!!.tapCentre()
        launch.await { model.images.isNotEmpty() }
        freeImportsLeft(4)
    }

    @Test
    fun anImageDroppedOnTheCanvasLandsWhereItWasDropped() {
        // Another app's file (drops of this app's own files are ignored)
        val image = Uri.fromFile(File.createTempFile("Sky", ".png").apply { writeBytes(png); deleteOnExit() })
        drop(ClipData(ClipDescription("photo", arrayOf("image/png")), ClipData.Item(image)), 150f, 120f)
        launch.await { model.images.isNotEmpty() }
        assertEquals(Vector(150f, 120f), model.images.single().second)
    }

    @Test
    fun aWebImagesLinkDroppedOnTheCanvasIsDownloadedOntoIt() {
        // A web server on this machine (the Pexels stand-in) serves the image; a browser drags its link
        web.start()
        val link = "${web.baseUrl}photos/101/large.png"
        drop(ClipData(ClipDescription("link", arrayOf("text/plain")), ClipData.Item(link)), 80f, 60f)
        launch.await { model.images.isNotEmpty() }
        assertEquals(Vector(80f, 60f), model.images.single().second)
        assertEquals(listOf("/photos/101/large.png"), web.requests)
        freeImportsLeft(4)
    }

    /** The device's photos as the media store lists them: one PNG (whose content the test registers). */
    class Photos : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE, OpenableColumns.DISPLAY_NAME))
                .apply { addRow(arrayOf(1L, 0L, "image/png", "Beach.png")) }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }
}
