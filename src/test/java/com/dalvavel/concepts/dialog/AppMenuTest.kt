package com.dalvavel.concepts.dialog

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import com.dalvavel.concepts.R
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.restartComposeDispatcher
import com.dalvavel.concepts.gallery.scrollOnScreen
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.gallery.text
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment
import com.dalvavel.concepts.privacy.WebViewDialog
import com.dalvavel.concepts.shadows.ShadowNativeAnalytics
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow

/**
 * The app menu (AppOverlayView) as the gallery opens it from the header bar's help button.
 */
@RunWith(RobolectricTestRunner::class)
class AppMenuTest {
    private val s = GalleryScreen()

    private fun openMenu(): Triple<com.dalvavel.concepts.MainActivity, com.dalvavel.concepts.GalleryFragment, AppOverlayView> {
        s.start().online()
        s.main.headerBar.findViewById<View>(R.id.helpButton)!!.tapCentre()
        val menu = s.fragment.overlaysContainer.appOverlay
        s.await { menu.isShown && menu.findViewById<View>(R.id.faqButton)?.run { isShown && width > 0 } == true }
        return Triple(s.main, s.fragment, menu)
    }

    @Test
    fun helpItemsReachSupportAndTheNewsletterAndBackClosesTheMenu() {
        val (main, gallery, menu) = openMenu()
        val analytics = Shadow.extract<ShadowNativeAnalytics>(main.engine.analytics)

        // The FAQ opens its page in the browser once the support desk has gathered the user's data (off the main
        // thread); until then a tap elsewhere is dropped, as starting an activity cancels the window's pending clicks.
        menu.findViewById<View>(R.id.faqButton)!!.tapCentre()
        s.await { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(analytics.events.any { it.first == "HELPSHIFT_SHOW" })
        assertEquals("/faq", shadowOf(main).nextStartedActivity.data?.path)

        // The newsletter sign-up: its privacy link opens the browser, and a sign-up closes it.
        s.await { menu.findViewById<View>(R.id.newsletterButton)?.run { isShown && width > 0 } == true }
        menu.findViewById<View>(R.id.newsletterButton)!!.run { scrollOnScreen(); tapCentre() }
        s.await { gallery.parentFragmentManager.findFragmentByTag("NewsletterDialogFragment")?.view != null }
        val newsletter = gallery.parentFragmentManager.findFragmentByTag("NewsletterDialogFragment") as NewsletterDialogFragment
        // The form is Compose: its link, field and button are found by what they show and tapped where they are drawn.
        restartComposeDispatcher()
        val signup = newsletter.requireView()
        val field = { it: SemanticsConfiguration -> SemanticsProperties.EditableText in it }
        val link = text(main.getString(R.string.reverse_trial_smallprint_privacy_link))
        val signUp = text(main.getString(R.string.newsletter_signup_button_yes))
        // On the phone-sized screen the form is taller than the window: a finger scrolls it to the control first.
        fun tap(match: (SemanticsConfiguration) -> Boolean) { s.scrollOnScreen(signup, match); s.tapOnceEnabled(signup, match) }
        tap(link)
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
        // The keyboard types into the field the finger focused.
        tap(field)
        val form = signup.find { it is RootForTest }!!
        val keyboard = { form.onCreateInputConnection(EditorInfo()) }
        s.await { keyboard() != null }
        keyboard()!!.commitText("ann@example.com", 1)
        tap(signUp)
        s.await { gallery.parentFragmentManager.findFragmentByTag("NewsletterDialogFragment") == null }

        // Back closes the menu (it then slides out).
        main.onBackPressed()
        s.idle()
        assertFalse(Overlay.App in runBlocking { gallery.overlaysViewModel.state.first() }.visibleOrder)
    }

    // Native graphics: legacy graphics measures text 0 px tall, so the About tab's links, a label each, were 0 px tall
    // and lay below the screen's edge, where no tap reaches them.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aboutOpensTheTermsPageAndWhatsNewAndItsUpdateCheckFindsNothingToOffer() {
        val (main, _, menu) = openMenu()
        menu.show(AppMenuOption.About)
        s.await { menu.findViewById<View>(R.id.termsButton)?.isShown == true }
        s.idle() // the menu slides in

        // What's new first: the Terms page then opens over the menu.
        menu.findViewById<View>(R.id.whatsNewButton)!!.tapCentre()
        s.idle()
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)

        menu.findViewById<View>(R.id.termsButton)!!.tapCentre()
        s.await { main.supportFragmentManager.findFragmentByTag("TermsOfService") is WebViewDialog }

        // This version's update check (HideAppUpdateChecker, the in-China build) offers no update.
        assertFalse(menu.findViewById<View>(R.id.updateNowBanner)!!.isShown)
    }
}
