/*
 * Drives MainActivity through GalleryScreen with intents and checks where each one leads. A link
 * or the ChromeOS note action sent to the running activity comes out as the first event on the
 * fragments view model's events flow, while a link given at launch is held back as a delayed
 * intent. Imports, whether a file picked from the gallery or an image shared at launch, are
 * checked by waiting for navigation to reach the canvas and then reading its back-stack arguments.
 */
package com.dalvavel.concepts

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import java.io.File
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.png
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Intents the launcher hands on, and those that reach the running MainActivity. */
@RunWith(RobolectricTestRunner::class)
class IntentsTest {
    private val s = GalleryScreen()
    private val app = s.app

    /** What the running MainActivity hands on when [intent] reaches it. */
    private fun eventOf(intent: Intent): FragmentsViewModel.Event {
        // Launched first, so the intent arrives through newIntent at an activity that is already
        // running rather than at the launching one.
        val main = s.launch()
        s.activity.newIntent(intent)
        // Idling runs the queued handling, so the event is emitted before the flow is read; the
        // test compares only the first event the flow gives.
        s.idle()
        return runBlocking { main.fragmentsViewModel.events.first() }
    }

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    @Test
    fun aWebsiteLinkAtLaunchWaitsForTheFirstScreen() {
        // At launch the link is not turned into an event; it is kept as a delayed intent until the
        // first screen exists.
        assertTrue(s.launch(link("https://website.example/event/7")).intentProcessing.hasDelayedIntent())
    }

    @Test
    fun aWebsiteLinkOpensInTheInAppBrowser() {
        val url = "https://website.example/tutorials/3"
        assertEquals(FragmentsViewModel.Event.OpenWebLink(url, false), eventOf(link(url)))
    }

    @Test
    fun aDirectLinkOnASubdomainOfTheWebsiteLosesItsDlinkSegment() {
        assertEquals(
            FragmentsViewModel.Event.OpenWebLink("https://www.website.example/abc", false),
            eventOf(link("https://www.website.example/dlink/abc"))
        )
    }

    @Test
    fun chromeOsCreateNoteStartsANewDrawing() {
        assertEquals(FragmentsViewModel.Event.CreateNewDrawing, eventOf(Intent("org.chromium.arc.intent.action.CREATE_NOTE")))
    }

    /**
     * Each call rewrites Beach.png in the app's files with the test PNG and returns its file uri.
     */
    private fun photo(): Uri = Uri.fromFile(File(app.filesDir, "Beach.png").apply { writeBytes(png) })

    /** The canvas arguments once the imported file opens in a new drawing. */
    private fun openedDrawing(): android.os.Bundle {
        // The assertion sits inside also, so callers get the arguments only after newDrawing has
        // been checked.
        s.await { s.nav.currentDestination?.id == R.id.canvasFragment }
        return s.nav.currentBackStackEntry!!.arguments!!.also { assertTrue(it.getBoolean("newDrawing")) }
    }

    @Test
    fun aFilePickedFromTheGalleryOpensInANewDrawing() {
        s.start()
        s.fragment.importController.requestFilePicker()
        // Idling lets the picker activity start before it is taken from the shadow.
        s.idle()
        val picker = shadowOf(s.main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(s.main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo()))
        assertNotNull(openedDrawing().getString("importFromImagePath"))
    }

    @Test
    fun aPhotoSharedWithTheAppAtLaunchOpensInANewDrawing() {
        app.userPrefs.clearOneOffEvent("KeyRunStartupOnboarding")
        val send = Intent(Intent.ACTION_SEND).setType("image/png")
        // The photo travels only as clip data on the send intent, with no stream extra.
        send.clipData = ClipData.newUri(app.contentResolver, "Beach", photo())
        s.launch(send)
        assertNotNull(openedDrawing().getString("importFromImagePath"))
    }
}
