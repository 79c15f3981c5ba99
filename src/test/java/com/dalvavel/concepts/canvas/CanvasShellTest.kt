package com.dalvavel.concepts.canvas

import android.content.ComponentCallbacks2
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.LayoutData
import com.dalvavel.concepts.core.CanvasDocumentListener
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/** The canvas's shell: its header bar and the drawing's title, saving as the app leaves it, and the layout kept per drawing. */
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class CanvasShellTest {

    private val screen = GalleryScreen().apply { writeDrawing("Sketch"); writeDrawing("Other") }.start()
    private val launch = CanvasLaunch(screen)

    private fun closeCanvas() {
        screen.main.onBackPressed()
        screen.awaitGallery()
    }

    @Test
    fun theHeaderBarTogglesThePanelsOpensTheMenuAndHidesForDistractionFreeMode() {
        val canvas = launch.openDrawing("Sketch")
        val header = canvas.headerBar

        // The layers toggle shows the layers panel and stays selected with it
        val layers = header.find { it.id == R.id.layersButton && it.isShown }!!
        val shown = canvas.canvasViewModel.getLayoutData()!!.layers.visible
        layers.tapCentre()
        launch.await { canvas.canvasViewModel.getLayoutData()!!.layers.visible != shown && layers.isSelected != shown }

        // The help button opens the app menu beside the canvas, and its close button closes it (on a large screen back closes the drawing)
        header.findViewById<View>(R.id.helpButton)!!.tapCentre()
        launch.awaitSlidIn { canvas.appOverlay }.findViewById<View>(R.id.closeBtn)!!.tapCentre()
        launch.await { !canvas.appOverlay.isShown }

        // Tab hides the interface; the distraction-free button brings it back
        screen.main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB))
        screen.main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_TAB))
        launch.await { !header.isShown }
        launch.awaitSlidIn { canvas.binding.distractionFreeModeOff }.tapCentre()
        launch.await { header.isShown }
    }

    @Test
    fun theDrawingIsRenamedFromTheHeaderTitleAndATakenNameIsRefused() {
        val canvas = launch.openDrawing("Sketch").also { launch.idle() } // the header lays out the drawing's title
        // The header's measurements fields have a valueView and an editView too
        val drawingName = canvas.headerBar.findViewById<View>(R.id.drawingName)!!
        val title = drawingName.findViewById<TextView>(R.id.valueView)!!
        fun rename(name: String) {
            drawingName.tapCentre()
            val editor = drawingName.findViewById<EditText>(R.id.editView)!!
            launch.await { editor.isFocused }
            editor.setText(name)
            editor.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }

        // "Other" is taken: the canvas says so and the title goes back to the drawing's name
        rename("Other")
        val message = canvas.notificationView.findViewById<TextView>(R.id.messageTextView)!!
        launch.await { message.isShown && message.text.toString() == canvas.getString(R.string.invalid_file_name_exists) }
        launch.await { title.text.toString() == "Sketch" }

        // A free name: the drawing's file takes it, and the gallery shows it once the canvas is closed
        rename("Bridge")
        launch.await { screen.drawingFiles() == listOf("Bridge.concepts", "Other.concepts") }
        assertEquals("Bridge", title.text.toString())
        closeCanvas()
        launch.await { "Bridge" in screen.shown() && "Sketch" !in screen.shown() }
    }

    @Test
    fun theDrawingIsSavedInTheBackgroundAndOnCloseAndTheGalleryReloadsItsThumbnail() {
        val id = screen.idOf("Sketch")
        val thumbnail = screen.call { screen.app.galleryRepository.loadThumbnail(id) }
        val canvas = launch.openDrawing("Sketch")
        val engine = Shadow.extract<ShadowNativeCanvas>(canvas.canvas).model
        var saves = 0
        engine.documentListeners += object : CanvasDocumentListener {
            override fun onDocumentStateChanged() = Unit
            override fun onDocumentFinishedLoading() = Unit
            override fun onPreparingToSaveDocument() { saves++ }
        }

        screen.activity.pause().stop()
        assertEquals(1, saves)
        screen.activity.start().resume()

        // Memory runs low: the canvas frees what it can and stays open
        screen.app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
        assertTrue(canvas.canvasViewModel.isDrawingLoaded())

        // The header's close button
        canvas.headerBar.findViewById<View>(R.id.navigationButton)!!.tapCentre()
        screen.awaitGallery()
        assertEquals(2, saves)
        assertNotSame(thumbnail, screen.call { screen.app.galleryRepository.loadThumbnail(id) })
    }

    @Test
    fun theWorkspaceLayoutIsKeptWithEachDrawing() {
        fun open(name: String) = launch.openDrawing(name).also { launch.idle(1_000) }
        fun CanvasFragment.placement() = canvasViewModel.getLayoutData()!!.copy(version = 0, objects = null)
        // Left on the first-time setup (it shows over a first new drawing only): that drawing's controls go to the right,
        // and stay there when it is reopened
        var canvas = launch.newDrawing().also { launch.idle(1_000) }
        val defaults = canvas.placement()
        launch.awaitSlidIn { canvas.requireView().find { it is FirstTimeSetupOverlay } }.find { it.tag == FirstTimeSetupOverlay.Handed.Left }!!.tapCentre()
        launch.idle(1_000)
        assertEquals(LayoutData.Corner.TopRight, canvas.placement().toolWheel.corner)
        launch.closeFirstTimeSetup(canvas)
        val left = canvas.placement()
        closeCanvas()
        canvas = open(screen.main.getString(R.string.default_name_drawing))
        assertEquals(left, canvas.placement())
        closeCanvas()

        // A drawing on disk has its own layout; its tool wheel held until it lifts and dragged into the bottom left
        // corner, where it snaps, minimised
        canvas = open("Sketch")
        assertEquals(defaults, canvas.placement())
        val controls = canvas.toolWheelView.parent as View
        val at = IntArray(2).also(controls::getLocationInWindow)
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Int, y: Int) =
            controls.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + x.toFloat(), at[1] + y.toFloat(), 0))
        touch(MotionEvent.ACTION_DOWN, canvas.toolWheelView.centerPosition().x, canvas.toolWheelView.centerPosition().y)
        launch.idle(1_000)
        touch(MotionEvent.ACTION_MOVE, controls.width / 4, controls.height * 3 / 4)
        touch(MotionEvent.ACTION_MOVE, 0, controls.height)
        touch(MotionEvent.ACTION_UP, 0, controls.height)
        launch.idle(2_000)
        val changed = canvas.placement()
        assertEquals(LayoutData.Corner.BottomLeft, changed.toolWheel.snappedToCorner)
        closeCanvas()

        canvas = open("Other")
        assertEquals(defaults, canvas.placement())
        closeCanvas()

        canvas = open("Sketch")
        assertEquals(changed, canvas.placement())
    }
}
