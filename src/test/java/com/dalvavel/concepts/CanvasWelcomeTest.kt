package com.dalvavel.concepts

import android.view.View
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The overlays shown over the canvas: the first-time setup over a user's first new
 * drawing, and the newsletter sign-up from the canvas's help menu.
 */
@RunWith(RobolectricTestRunner::class)
class CanvasWelcomeTest {

    @Test
    fun theFirstNewDrawingShowsTheFirstTimeSetupWhichItsCloseButtonCloses() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        launch.closeFirstTimeSetup(canvas)
        launch.await { canvas.requireView().find { it is FirstTimeSetupOverlay }?.isShown != true }
    }

    @Test
    fun theBrushesGalleryOpenedOnceTheFirstTimeSetupHasClosedIsAsWideAsTheSmallScreen() {
        val launch = CanvasLaunch()
        val canvas = launch.newDrawing()
        launch.closeFirstTimeSetup(canvas)
        // The active tool's slot of the tool wheel, tapped again
        launch.tapWheel(canvas, canvas.toolWheelView.toolWheelGeometry().toolAngle(0))
        launch.await { canvas.brushesOverlay.isShown }
        launch.idle()
        assertEquals(canvas.requireView().width, canvas.brushesOverlay.width)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun theHelpMenusNewsletterEntryShowsTheSignUpOverTheCanvas() {
        // Online: the help menu offers the newsletter only then
        val launch = CanvasLaunch(GalleryScreen().start().apply { online() })
        val canvas = launch.newDrawing()
        canvas.headerBar.findViewById<View>(R.id.helpButton)!!.tapCentre()
        launch.awaitSlidIn { canvas.requireView().rootView.findViewById<View>(R.id.newsletterButton) }.tapCentre()
        launch.idle(1_000) // shown half a second later
        launch.await { (canvas.parentFragmentManager.findFragmentByTag("NewsletterDialogFragment") as? NewsletterDialogFragment)?.view?.isShown == true }
    }
}
