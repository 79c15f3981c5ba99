/*
 * Opens drawings through the canvas screen: a new one, one written to disk, and a corrupt file.
 * The corrupt one must first reach the canvas and then come back to the gallery with the load
 * error shown in its notification view.
 */
package com.dalvavel.concepts.canvas

import android.view.View
import android.widget.TextView
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.tap
import com.dalvavel.concepts.R
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CanvasScreenTest {

    @Test
    fun aNewDrawingOpensInTheCanvas() {
        assertTrue(CanvasLaunch().newDrawing().canvasViewModel.isDrawingLoaded())
    }

    @Test
    fun aDrawingOnDiskOpensInTheCanvas() {
        val launch = CanvasLaunch(GalleryScreen().apply { writeDrawing("Sketch") }.start())
        assertTrue(launch.openDrawing("Sketch").canvasViewModel.isDrawingLoaded())
    }

    @Test
    fun aDrawingThatFailsToLoadReturnsToTheGalleryWithItsError() {
        // A .concepts file whose content is plain text, so loading it fails.
        val screen = GalleryScreen().apply { File(folder, "Broken.concepts").writeText("not a drawing") }.start()
        screen.await { "Broken" in screen.shown() }
        // Climbs from the title TextView to the first ancestor that holds the cell's thumbnail.
        var item: View = screen.list.find { it is TextView && it.text.toString() == "Broken" }!!
        while (item.findViewById<View>(R.id.imageView) == null) item = item.parent as View
        // Taps one pixel in from the thumbnail's top-left corner.
        item.findViewById<View>(R.id.imageView)!!.tap(1f, 1f)
        // Navigation reaches the canvas first; the failed load then sends it back to the gallery.
        screen.await { screen.nav.currentDestination?.id == R.id.canvasFragment }

        screen.await { screen.nav.currentDestination?.id == R.id.galleryFragment }
        screen.awaitGallery()
        val message = screen.fragment.notificationView.findViewById<TextView>(R.id.messageTextView)!!
        screen.await { message.isShown && message.text.toString() == screen.main.getString(R.string.error_failed_to_load_drawing) }
    }
}
