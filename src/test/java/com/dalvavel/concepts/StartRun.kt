/*
 * Drives the real start-up in one pass: it accepts the launcher's terms, then feeds the intent the
 * launcher started into MainActivity through the shared GalleryScreen helper. After that it reads
 * the helper's main activity, navigation controller and fragment. The order matters: the main
 * looper must be idled after the accept tap, before the launcher's started intent is read. The
 * printout and screenshot come before the single assertion, so both are produced even when the run
 * ends on the wrong screen.
 */
package com.dalvavel.concepts

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.support.MandatoryTermsDialog
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start as one command (README: `mvn -B test -Dtest=StartRun`): App, the launcher with
 * its terms accepted as a user accepts them, MainActivity through onboarding. Prints the screen it
 * reached, its navigation destination and visible top views, and saves it as target/start-screen.png.
 */
@Config(qualifiers = "w1280dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class StartRun {

    @Test
    fun start() {
        val screen = GalleryScreen()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // setup() runs the launcher through create, start and resume, so its terms dialog has
        // already been added under its tag.
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java, launch).setup().get()
        (launcher.supportFragmentManager.findFragmentByTag("MandatoryTermsDialog") as MandatoryTermsDialog)
            .requireView().findViewById<View>(R.id.acceptButton)!!.tapCentre()
        // Runs the work the accept tap posted, so the start of MainActivity is recorded before
        // nextStartedActivity is read.
        screen.idle()
        screen.start(Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup())

        val main = screen.main
        // Gives a label such as "FrameLayout #nav_host_fragment". Views without an id (NO_ID) get
        // the class name only, since getResourceEntryName would throw for them.
        fun View.name() = javaClass.simpleName + if (id != View.NO_ID) " #" + resources.getResourceEntryName(id) else ""
        println("Reached: ${main.resources.getResourceEntryName(screen.nav.currentDestination!!.id)}")
        // The first child of android.R.id.content is the activity's own layout. Its shown children
        // are printed with two spaces of indent and the fragment's with four.
        val root = main.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        root.children.filter { it.isShown }.forEach { println("  ${it.name()}") }
        (screen.fragment.requireView() as ViewGroup).children.filter { it.isShown }.forEach { println("    ${it.name()}") }

        // The decor view's width and height come from the 1280x800dp layout set in @Config. NATIVE
        // graphics mode is what makes draw() paint real pixels.
        val decor = main.window.decorView
        // The path is relative to the working directory the tests run in.
        val png = File("target/start-screen.png")
        Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, png.outputStream())
        println("Screen saved to ${png.absolutePath}")
        assertEquals(R.id.galleryFragment, screen.nav.currentDestination!!.id)
    }
}
