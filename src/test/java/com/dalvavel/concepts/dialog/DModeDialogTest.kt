/*
 * Starts the app as if a last session left a drawing open, waits until a CanvasFragment is the nav
 * host's primary fragment and its drawing has loaded, and then presses the developer dialog's
 * buttons one at a time. For each button, force shows a fresh DModeDialog and starts collecting
 * its events into a DModeEventCollector in the canvas's lifecycle scope before the tap, so the
 * tap's event reaches the collector. Reengagement dialogs are found in the activity's fragment
 * manager, the newsletter in the canvas's parent manager and the other dialogs in the canvas's
 * child manager. Each dialog is dismissed and the looper idled before the next button is pressed.
 */
package com.dalvavel.concepts.dialog

import android.app.Application
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.DModeEventCollector
import com.dalvavel.concepts.startAfterSessionWithDrawingOpen
import com.dalvavel.concepts.R
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.scrollOnScreen
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.interstitial.business.ConceptsForBusinessView
import com.dalvavel.concepts.reengagement.ReengagementDialogFragment
import com.dalvavel.concepts.reengagement.ReengagementViewModel
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The developer dialog over the canvas (the start reopens the drawing a last session left open), its buttons forcing
 * the interstitials through DModeEventCollector as a developer build's dev-mode popup hosts it
 * (this version's DevMode is NoOpDevMode, so no popup opens it here). Its expireTrial button only backdates the
 * stored trial start to 30 s before expiry, which shows nothing until a later interstitial check, so it is not clicked.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class DModeDialogTest {
    @Test
    fun itsButtonsForceEachInterstitialOverTheCanvas() {
        // Has to run before launch, so that the start reopens the drawing.
        startAfterSessionWithDrawingOpen()
        val s = GalleryScreen()
        val main = s.launch()
        val nav = s.nav
        s.await { nav.currentDestination?.id == R.id.canvasFragment }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The fragment's view can exist before its drawing has loaded, so the load is waited for
        // separately.
        s.await { (host.childFragmentManager.primaryNavigationFragment as? CanvasFragment)?.view != null }
        val canvas = host.childFragmentManager.primaryNavigationFragment as CanvasFragment
        s.await { canvas.canvasViewModel.isDrawingLoaded() }

        fun force(button: Int) {
            val dialog = DModeDialog()
            dialog.show(canvas.childFragmentManager, "DModeDialog")
            s.idle()
            // Each dialog gets its own collector, which also receives the activity.
            canvas.lifecycleScope.launch { dialog.events.collect(DModeEventCollector(canvas, dialog, main)) }
            val view = dialog.requireView().findViewById<View>(button)!!
            // A nonzero width means the button has been laid out; it is scrolled into view before
            // the tap so that the tap lands on it.
            s.await { view.width > 0 }
            view.scrollOnScreen()
            view.tapCentre()
            s.idle()
        }
        val root = main.window.decorView
        fun shownThenClosed(fm: FragmentManager, tag: String) {
            s.await { (fm.findFragmentByTag(tag) as? DialogFragment)?.view != null }
            (fm.findFragmentByTag(tag) as DialogFragment).dismiss()
            s.idle()
        }
        val fm = main.supportFragmentManager
        // Looked up again on each call, because each forced dialog is a new fragment under the
        // same tag.
        val reengagement = { fm.findFragmentByTag(main.reengagmentDialogTag) as? ReengagementDialogFragment }

        force(R.id.showReengagementStart)
        s.await { reengagement() != null }
        shownThenClosed(fm, main.reengagmentDialogTag)
        force(R.id.showReengagementEnd)
        // The start and end buttons share a tag, so the end is recognised by its view model
        // reaching EndedState.
        s.await { reengagement()?.reengagementViewModel?.stateFlow?.value is ReengagementViewModel.State.EndedState }
        shownThenClosed(fm, main.reengagmentDialogTag)

        force(R.id.showNewsletter)
        shownThenClosed(canvas.parentFragmentManager, "NewsletterDialogFragment")
        force(R.id.showWhatsNewPopup)
        shownThenClosed(canvas.childFragmentManager, "WhatsNewDialog")
        force(R.id.showReverseTrialStart)
        shownThenClosed(canvas.childFragmentManager, "ReverseTrialStartDialog")
        force(R.id.showReverseTrialEnd)
        shownThenClosed(canvas.childFragmentManager, "ReverseTrialEndDialog")
        force(R.id.showSubscriptionReminderPopup)
        shownThenClosed(canvas.childFragmentManager, "PurchaseReminderDialog")
        force(R.id.showFirstTimeSetup)
        // The first-time setup is a view inside the canvas and not a dialog, so it is only waited
        // for and not dismissed.
        s.await { canvas.requireView().find { it is FirstTimeSetupOverlay }?.isShown == true }

        force(R.id.showConceptsForBusiness)
        // This view is searched for from the window's decor view, not inside the canvas.
        s.await { root.find { it is ConceptsForBusinessView } != null }
    }
}
