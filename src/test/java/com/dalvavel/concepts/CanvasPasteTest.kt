package com.dalvavel.concepts

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.DragEvent
import android.view.View
import android.widget.TextView
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.gallery.tap
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import com.dalvavel.concepts.store.StoreDialogFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.DragEventBuilder

/**
 * An image pasted into the running canvas from its import menu or dropped on it (issue 13 job 11), and the store opened
 * from the canvas (issue 13 job 6) by the free-imports notice the paste shows a user without Pro.
 */
@RunWith(RobolectricTestRunner::class)
class CanvasPasteTest {

    @Test
    fun aPastedImageLandsOnTheCanvasAndItsFreeImportsNoticeOpensTheStore() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        val model = Shadow.extract<ShadowNativeCanvas>(canvas.canvas).model
        val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0)
        val image = Uri.fromFile(File(canvas.requireContext().filesDir, "Sky.png").apply { writeBytes(png) })
        val clipboard = launch.main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newUri(launch.main.contentResolver, "photo", image))

        // The header's import button opens the import menu; its paste entry
        canvas.headerBar.findViewById<View>(R.id.importButton)!!.performClick()
        val paste = canvas.requireView().findViewById<View>(R.id.actionPasteFromClipboard)!!
        launch.await { paste.isShown }
        paste.performClick()
        launch.await { model.images.isNotEmpty() }
        assertEquals("image", model.images.single().first)

        // The notice tells of the free imports left; tapped, it opens the store
        val frame = canvas.notificationView.findViewById<View>(R.id.notificationFrame)!!
        launch.await { frame.isShown }
        val remaining = canvas.resources.getQuantityString(R.plurals.free_imports, 4, 4) // of a new user's 5
        val message = canvas.notificationView.findViewById<TextView>(R.id.messageTextView)!!.text.toString()
        assertTrue(message.startsWith(canvas.getString(R.string.image_imports_message_remaining, remaining)))
        frame.tap(frame.width / 2f, frame.height / 2f)
        launch.idle(1_000) // a single tap is confirmed once the double-tap time has passed
        launch.await { (canvas.childFragmentManager.findFragmentByTag("NewStore") as? StoreDialogFragment)?.dialog?.isShowing == true }
    }

    @Test
    fun anImageDroppedOnTheCanvasLandsWhereItWasDropped() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        val model = Shadow.extract<ShadowNativeCanvas>(canvas.canvas).model
        val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0)
        // Another app's file (drops of this app's own files are ignored)
        val image = Uri.fromFile(File.createTempFile("Sky", ".png").apply { writeBytes(png); deleteOnExit() })
        val clip = ClipData(ClipDescription("photo", arrayOf("image/png")), ClipData.Item(image))
        // It drags the image over the window (MainActivity's drop overlay) and drops it
        val overlay = launch.main.findViewById<View>(R.id.dragDropOverlay)!!
        for (action in listOf(DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP)) {
            overlay.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(150f).setY(120f)
                .setClipDescription(clip.description).setClipData(clip).build())
            launch.idle(50)
        }
        launch.await { model.images.isNotEmpty() }
        assertEquals(Vector(150f, 120f), model.images.single().second)
    }
}
