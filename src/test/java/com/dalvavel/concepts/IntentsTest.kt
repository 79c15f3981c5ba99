package com.dalvavel.concepts

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.navigation.findNavController
import java.io.File
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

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

    private val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0)

    private fun photo(): Uri = Uri.fromFile(File(app.filesDir, "Beach.png").apply { writeBytes(png) })

    /** The canvas arguments once the imported file opens in a new drawing. */
    private fun openedDrawing(main: MainActivity): android.os.Bundle {
        val nav = main.findNavController(R.id.nav_host_fragment)
        ShellLaunch.await { nav.currentDestination?.id == R.id.canvasFragment }
        return nav.currentBackStackEntry!!.arguments!!.also { assertTrue(it.getBoolean("newDrawing")) }
    }

    @Test
    fun aFilePickedFromTheGalleryOpensInANewDrawing() {
        val (main, gallery) = ShellLaunch.gallery(app)
        gallery.importController.requestFilePicker()
        ShellLaunch.idle()
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo()))
        assertNotNull(openedDrawing(main).getString("importFromImagePath"))
    }

    @Test
    fun aPhotoSharedWithTheAppAtLaunchOpensInANewDrawing() {
        app.userPrefs.clearOneOffEvent("KeyRunStartupOnboarding")
        ShadowStatFs.registerStats(app.filesDir, 100_000, 100_000, 100_000)
        val send = Intent(Intent.ACTION_SEND).setType("image/png")
        send.clipData = ClipData.newUri(app.contentResolver, "Beach", photo())
        val main = ShellLaunch.main(app, send).get()
        assertNotNull(openedDrawing(main).getString("importFromImagePath"))
    }
}
