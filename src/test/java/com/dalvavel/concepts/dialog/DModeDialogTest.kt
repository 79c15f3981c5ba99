package com.dalvavel.concepts.dialog

import android.app.Application
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.DModeEventCollector
import com.dalvavel.concepts.startAfterSessionWithDrawingOpen
import com.dalvavel.concepts.R
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.interstitial.business.ConceptsForBusinessView
import com.dalvavel.concepts.reengagement.ReengagementDialogFragment
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The developer dialog over the canvas (the start reopens the drawing a last session left open), its buttons forcing
 * the interstitials through DModeEventCollector as a developer build's dev-mode popup hosts it
 * (this version's DevMode is NoOpDevMode, so no popup opens it here).
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class DModeDialogTest {
    @Test
    fun itsButtonsForceTheReengagementOfferAndTheBusinessPopover() {
        startAfterSessionWithDrawingOpen()
        val s = GalleryScreen()
        val main = s.launch()
        val nav = s.nav
        s.await { nav.currentDestination?.id == R.id.canvasFragment }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        s.await { (host.childFragmentManager.primaryNavigationFragment as? CanvasFragment)?.view != null }
        val canvas = host.childFragmentManager.primaryNavigationFragment as CanvasFragment
        s.await { canvas.canvasViewModel.isDrawingLoaded() }

        fun force(button: Int) {
            val dialog = DModeDialog()
            dialog.show(canvas.childFragmentManager, "DModeDialog")
            s.idle()
            canvas.lifecycleScope.launch { dialog.events.collect(DModeEventCollector(canvas, dialog, main)) }
            dialog.requireView().findViewById<View>(button)!!.performClick()
            s.idle()
        }
        val root = main.window.decorView

        force(R.id.showReengagementStart)
        s.await { main.supportFragmentManager.findFragmentByTag(main.reengagmentDialogTag) is ReengagementDialogFragment }

        force(R.id.showConceptsForBusiness)
        s.await { root.find { it is ConceptsForBusinessView } != null }
    }
}
