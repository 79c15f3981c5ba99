package com.dalvavel.concepts.gallery

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import com.dalvavel.concepts.App
import com.dalvavel.concepts.GalleryFragment
import com.dalvavel.concepts.MainActivity
import com.dalvavel.concepts.R
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/**
 * The gallery as a user reaches it: App, MainActivity, onboarding closed, then GalleryFragment
 * showing what is on disk and opening the canvas for a new drawing.
 */
// A tablet: on a narrow screen the gallery shows thumbnails without names
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class GalleryScreenTest {
    private val app = RuntimeEnvironment.getApplication() as App

    /** Runs the main looper one task at a time until the condition holds, so the test stops right there. */
    private fun await(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time; the list shows ${shown()}" }
            if (looper.nextScheduledTaskTime == Duration.ZERO) Thread.sleep(10) else looper.runOneTask()
        }
    }

    private var shown: () -> List<String> = { emptyList() }

    /** The texts a user sees in this view. */
    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun View.tap(x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun galleryShowsTheDrawingOnDiskAndItsAddButtonOpensTheCanvas() {
        ShadowStatFs.registerStats(app.filesDir, 100_000, 100_000, 100_000)
        // A drawing as the engine saves it (a zip with its metadata and thumbnail), in the folder
        // App's start made on this first install, which the gallery opens
        val folder = File(app.filesDir, "projects").listFiles()!!.single { it.isDirectory }
        ZipOutputStream(File(folder, "Sketch.concepts").outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("metadata.json"))
            zip.write("""{"identifier":"Sketch","backgroundColor":"#FFFFFF"}""".toByteArray())
            zip.putNextEntry(ZipEntry("thumb.jpg"))
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findNavController(R.id.nav_host_fragment)
        await { nav.currentDestination?.id == R.id.onboardingFragment }
        // The user taps onboarding's nav button (skip, then close) until it leaves for the gallery.
        repeat(3) {
            if (nav.currentDestination?.id == R.id.onboardingFragment) {
                main.findViewById<View>(R.id.navButton)!!.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            }
        }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        await { (host.childFragmentManager.primaryNavigationFragment as? GalleryFragment)?.view != null }

        val gallery = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val list = gallery.findViewById<View>(R.id.galleryPager)!!
        shown = { list.texts() }
        await { list.isShown }
        await { "Sketch" in list.texts() }

        val add = gallery.findViewById<View>(R.id.addButton)!!
        await { add.isEnabled }
        add.tap(0f, add.height / 2f) // the left half: new drawing; the right half opens the actions menu
        await { nav.currentDestination?.id == R.id.canvasFragment }
        assertEquals(R.id.canvasFragment, nav.currentDestination!!.id)
    }
}
