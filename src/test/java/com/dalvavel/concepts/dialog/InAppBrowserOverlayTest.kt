package com.dalvavel.concepts.dialog

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.dalvavel.concepts.App
import com.dalvavel.concepts.R
import com.dalvavel.concepts.ShellLaunch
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-app browser overlay over the gallery, for links to the app's own site. */
@RunWith(RobolectricTestRunner::class)
class InAppBrowserOverlayTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun aLinkToTheAppsSiteOpensInTheOverlayWhichHandsItToTheBrowserAndCloses() {
        val (main, gallery) = ShellLaunch.gallery(app)
        main.fragmentsViewModel.openLink("https://studio.example/projects/1", ConceptsLinks.Medium.None)
        val browser = gallery.overlaysContainer.inAppBrowser
        ShellLaunch.await { ShellLaunch.find(browser) { it is WebView } != null }
        val page = ShellLaunch.find(browser) { it is WebView } as WebView
        ShellLaunch.await { browser.isShown }
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith("https://studio.example/projects/1"))

        browser.findViewById<View>(R.id.home)!!.performClick()
        ShellLaunch.idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://studio.example/projects/1", opened.dataString)

        browser.findViewById<View>(R.id.closeBtn)!!.performClick()
        ShellLaunch.idle()
        assertFalse(Overlay.InAppBrowser in runBlocking { gallery.overlaysViewModel.state.first() }.visibleOrder)
    }
}
