package com.dalvavel.concepts.help

import android.view.View
import androidx.navigation.findNavController
import com.dalvavel.concepts.MainActivity
import com.dalvavel.concepts.R
import com.dalvavel.concepts.dialog.AccountSignInDialog
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.tapCentre
import java.time.Duration
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Onboarding as the start routing opens it on a first install: its account page opens the account
 * panel, and closing that ends onboarding in the gallery.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingStartTest {
    private val s = GalleryScreen()

    private fun onboarding(): MainActivity {
        val main = s.launch()
        s.await { main.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.onboardingFragment }
        return main
    }

    /** Taps onboarding's nav button (skip, next, close) and lets the pager settle. */
    private fun MainActivity.tapNav() {
        findViewById<View>(R.id.navButton)!!.tapCentre()
        shadowOf(mainLooper).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun theAccountPageOpensTheSignedOutPanelAndClosingItEndsOnboardingInTheGallery() {
        val main = onboarding()
        main.tapNav()
        s.await { main.findViewById<View>(R.id.onboardingAccountSignInUp)?.isShown == true }
        main.findViewById<View>(R.id.onboardingAccountSignInUp)!!.tapCentre()
        s.await { (main.supportFragmentManager.findFragmentByTag("AccountSignInDialog") as? AccountSignInDialog)?.view?.findViewById<View>(R.id.logInSignInButton)?.isShown == true }
        val panel = main.supportFragmentManager.findFragmentByTag("AccountSignInDialog")!!.requireView()

        // Accounts are off in this version (AccountsModule): the panel is signed out and offline,
        // so its email, Google and Apple sign-in take no input.
        for (id in listOf(R.id.usernameField, R.id.logInSignInButton, R.id.logInSignInGoogleButton, R.id.logInSignInAppleButton)) {
            assertFalse(panel.findViewById<View>(id)!!.isEnabled)
        }

        // Closing the panel moves past the account page; with no store page (the in-China store
        // has no subscriptions) onboarding closes, and the start routing shows the gallery without
        // the store.
        panel.findViewById<View>(R.id.closeBtn)!!.tapCentre()
        val nav = main.findNavController(R.id.nav_host_fragment)
        s.await { nav.currentDestination?.id == R.id.galleryFragment }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        s.await { host.childFragmentManager.primaryNavigationFragment is com.dalvavel.concepts.GalleryFragment }
        assertNull(host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentByTag("NewStore"))
    }
}
