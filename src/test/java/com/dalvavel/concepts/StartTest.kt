/*
 * Runs the launch sequence one test at a time. The first test checks the stored version of a first
 * install. The others build LaunchActivity, idle the main looper, and tap a terms dialog button.
 * Each then checks what the launcher started (shadowOf(...).nextStartedActivity) and whether it is
 * finishing. Every test reads the same application object, so a choice stored earlier in a test is
 * seen by activities built later in that test.
 */
package com.dalvavel.concepts

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.support.MandatoryTermsConfirmDialog
import com.dalvavel.concepts.support.MandatoryTermsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's own start: App (built by Robolectric from the manifest, with its Dagger component),
 * the launcher's terms gate, and MainActivity routing to its first screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The cast holds only because the manifest names App as the application class. Robolectric
     * builds a new one for each test, so stored preferences start empty.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun appStartStoresTheInstalledVersionOfAFirstInstall() {
        // On a first install the stored installed version equals the running version, and the
        // start does not count as an update.
        assertEquals(app.versioning.currentVersion(), app.userPrefs.installedVersion())
        assertFalse(app.versioning.isUpdate())
        // The default passed is false, so this also passes when the key was never written.
        assertFalse(app.userPrefs.loadBool("EverUpdated", false))
    }

    @Test
    fun acceptingTheTermsOpensMainActivityWithTheLaunchIntentAndTheGallery() {
        // A view intent with a data URI, used to check that the URI is forwarded to MainActivity.
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse("https://website.example/event/1"))
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle() // the dialog is laid out, as a user sees it
        val terms = launcher.supportFragmentManager.findFragmentByTag("MandatoryTermsDialog") as MandatoryTermsDialog
        terms.requireView().findViewById<View>(R.id.acceptButton)!!.tapCentre()
        // Runs the work the accept tap posted, including the start of the next activity.
        shadowOf(Looper.getMainLooper()).idle()

        // Returns the first recorded start and removes it from the record, or null if nothing was
        // started.
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(launch.data, next.data)
        // The launcher hands off and closes itself.
        assertTrue(launcher.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A fresh user's first destination is onboarding.
        assertEquals(R.id.onboardingFragment, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)

        // The gate is remembered: the next launch goes straight on.
        val again = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // The acceptance stored earlier in this test suppresses the dialog, and the launcher
        // finishes at once.
        assertNull(again.supportFragmentManager.findFragmentByTag("MandatoryTermsDialog"))
        assertTrue(again.isFinishing)
    }

    @Test
    fun decliningTheTermsTwiceClosesTheApp() {
        // Declining takes two steps: the first dialog's decline opens a confirm dialog, and that
        // dialog's decline closes the app.
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (launcher.supportFragmentManager.findFragmentByTag("MandatoryTermsDialog") as MandatoryTermsDialog)
            .requireView().findViewById<View>(R.id.declineButton)!!.tapCentre()
        shadowOf(Looper.getMainLooper()).idle()
        (launcher.supportFragmentManager.findFragmentByTag("MandatoryTermsConfirmDialog") as MandatoryTermsConfirmDialog)
            .requireView().findViewById<View>(R.id.declineButton)!!.tapCentre()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(launcher.isFinishing)
        // Null shows the launcher closed without starting anything.
        assertNull(shadowOf(launcher).nextStartedActivity)
    }

    @Test
    fun turningTheScreenWhileTheDeclineAwaitsConfirmationKeepsTheAppOpen() {
        // The controller is kept so the activity can be recreated as on a rotation.
        val controller = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val launcher = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        (launcher.supportFragmentManager.findFragmentByTag("MandatoryTermsDialog") as MandatoryTermsDialog)
            .requireView().findViewById<View>(R.id.declineButton)!!.tapCentre()
        shadowOf(Looper.getMainLooper()).idle()

        // Destroys and rebuilds the activity as a configuration change does. `launcher` still
        // refers to the old instance.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The old instance was torn down by the recreation, not by finish(), so the pending
        // decline did not close the app.
        assertFalse(launcher.isFinishing)
    }
}
