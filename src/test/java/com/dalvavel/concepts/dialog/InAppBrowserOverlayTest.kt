/*
 * Opens a link to the app's site over the gallery and checks that it is shown in the in-app
 * browser overlay's WebView. The test then taps home, which hands the same link to an external
 * ACTION_VIEW activity, and taps close, which removes the overlay from the overlays view model's
 * visible order.
 */
package com.dalvavel.concepts.dialog

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.layout.Overlay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The in-app browser overlay over the gallery, for links to the app's own site. */
@RunWith(RobolectricTestRunner::class)
class InAppBrowserOverlayTest {
    private val s = GalleryScreen()

    @Test
    fun aLinkToTheAppsSiteOpensInTheOverlayWhichHandsItToTheBrowserAndCloses() {
        val (main, gallery) = s.start().main to s.fragment
        // Medium None is passed as the link's medium.
        main.fragmentsViewModel.openLink("https://studio.example/projects/1", ConceptsLinks.Medium.None)
        val browser = gallery.overlaysContainer.inAppBrowser
        s.await { browser.find { it is WebView } != null }
        val page = browser.find { it is WebView } as WebView
        s.await { browser.isShown }
        // Only the start of the loaded URL is compared, so the page may load it with more text
        // after it.
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith("https://studio.example/projects/1"))

        browser.findViewById<View>(R.id.home)!!.tapCentre()
        s.idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The external activity gets the link exactly as it was opened.
        assertEquals("https://studio.example/projects/1", opened.dataString)

        browser.findViewById<View>(R.id.closeBtn)!!.tapCentre()
        s.idle()
        // The overlay state is read once through first(), after idling has let the close run.
        assertFalse(Overlay.InAppBrowser in runBlocking { gallery.overlaysViewModel.state.first() }.visibleOrder)
    }
}
