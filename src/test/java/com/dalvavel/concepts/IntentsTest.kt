package com.dalvavel.concepts

import android.content.Intent
import android.net.Uri
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Intents the launcher hands on, and those that reach the running MainActivity. */
@RunWith(RobolectricTestRunner::class)
class IntentsTest {
    private val app = RuntimeEnvironment.getApplication() as App

    private fun firstEvent(main: MainActivity) = runBlocking { main.fragmentsViewModel.events.first() }

    @Test
    fun aWebsiteLinkAtLaunchWaitsForTheFirstScreen() {
        val main = ShellLaunch.main(app, Intent(Intent.ACTION_VIEW, Uri.parse("https://website.example/event/7"))).get()
        assertTrue(main.intentProcessing.hasDelayedIntent())
    }

    @Test
    fun aWebsiteLinkOpensInTheInAppBrowser() {
        val controller = ShellLaunch.main(app, Intent(Intent.ACTION_MAIN))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://website.example/tutorials/3")))
        ShellLaunch.idle()
        assertEquals(
            FragmentsViewModel.Event.OpenWebLink("https://website.example/tutorials/3", false),
            firstEvent(controller.get())
        )
    }

    @Test
    fun aDirectLinkOnASubdomainOfTheWebsiteLosesItsDlinkSegment() {
        val controller = ShellLaunch.main(app, Intent(Intent.ACTION_MAIN))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.website.example/dlink/abc")))
        ShellLaunch.idle()
        assertEquals(
            FragmentsViewModel.Event.OpenWebLink("https://www.website.example/abc", false),
            firstEvent(controller.get())
        )
    }

    @Test
    fun chromeOsCreateNoteStartsANewDrawing() {
        val controller = ShellLaunch.main(app, Intent(Intent.ACTION_MAIN))
        controller.newIntent(Intent("org.chromium.arc.intent.action.CREATE_NOTE"))
        ShellLaunch.idle()
        assertEquals(FragmentsViewModel.Event.CreateNewDrawing, firstEvent(controller.get()))
    }
}
