package com.dalvavel.concepts.interstitial

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.fragment.app.DialogFragment
import com.dalvavel.concepts.App
import com.dalvavel.concepts.R
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.node
import com.dalvavel.concepts.gallery.restartComposeDispatcher
import com.dalvavel.concepts.gallery.scrollOnScreen
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.gallery.text
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment
import com.dalvavel.concepts.plusDays
import com.dalvavel.concepts.reminder.PurchaseReminderDialogFragment
import com.dalvavel.concepts.standins.AppInChinaStandIn
import com.dalvavel.concepts.store.appinchina.MsgDialog
import com.dalvavel.concepts.store.checkOutWithWeChat
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.whatsnew.WhatsNewDialogFragment
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The interstitial dialogs the gallery shows when it loads (What's New after an update, the
 * purchase reminder after 14 days) or on request (the newsletter, from the help menu), with their
 * mini stores. Their Compose controls are found by what they show and tapped where they are drawn; the
 * newsletter's form is typed into and tapped.
 */
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class GalleryInterstitialsTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val user = GalleryScreen()
    private lateinit var server: AppInChinaStandIn

    @Before
    fun setUp() {
        restartComposeDispatcher()
        server = AppInChinaStandIn().start()
    }

    @After
    fun tearDown() = server.stop()

    /** A finger's tap at the centre of [dialog]'s Compose control that matches, once it is on screen and enabled. */
    private fun tapIn(dialog: DialogFragment, match: (SemanticsConfiguration) -> Boolean) =
        user.tapOnceEnabled(dialog.dialog!!.window!!.decorView, match)

    @Test
    fun whatsNewAfterAnUpdateOpensCreateYourTeamInTheBrowser() {
        // App's start records an update this way when the installed version was older.
        app.userPrefs.saveBool("EverUpdated", true)
        user.start()
        val whatsNew = user.awaitDialog<WhatsNewDialogFragment>()
        // This What's New shows no mini store (no More options): its buttons are the team's.
        tapIn(whatsNew, text(app.getString(R.string.button_create_your_team)))
        user.await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(user.main.conceptsLinks.getLink(ConceptsLinks.Link.CreateATeam, ConceptsLinks.Medium.Store2024), shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun purchaseReminderAfterFourteenDaysConfirmsEssentialsOnlyOnceTheServerListsThemPaid() {
        app.userPrefs.saveString("KeyLastSubscriptionReminder", Interstitial.dateFormat.format(Date().plusDays(-20)))
        user.start()
        val reminder = user.awaitDialog<PurchaseReminderDialogFragment>()
        val model = user.fragment.reminderViewModel
        tapIn(reminder) { ToggleableState.Off == it.getOrNull(SemanticsProperties.ToggleableState) }
        tapIn(reminder, text("¥159"))
        val order = user.checkOutWithWeChat(server, "13400134000")
        assertFalse(runBlocking { model.stateFlow.first() }.showPurchaseConfirmed)

        // Paid on the server (the test's own call); Essentials tapped again finds them owned.
        server.markPaid(order)
        tapIn(reminder, text("¥159"))
        val owned = (user.awaitDialog<MsgDialog>().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        user.await { owned.width > 0 }
        owned.tapCentre()
        user.await { runBlocking { model.stateFlow.first() }.showPurchaseConfirmed }
        // The confirmation takes the reminder's place; its button closes it.
        tapIn(reminder, text(app.getString(R.string.thankyou_start_sketching)))
        user.await { !reminder.isAdded }
    }

    @Test
    fun newsletterButtonOfTheHelpMenuOpensTheNewsletterDialogWhichSignsUpTheTypedAddress() {
        // The device's network comes up (Robolectric reports none until told); the help menu needs it.
        user.start().online()
        user.main.findViewById<View>(R.id.helpButton)!!.tapCentre()
        user.await { user.main.findViewById<View>(R.id.newsletterButton)?.run { isShown && width > 0 } == true }
        user.main.findViewById<View>(R.id.newsletterButton)!!.run { scrollOnScreen(); tapCentre() }
        val newsletter = user.awaitDialog<NewsletterDialogFragment>()

        // The form is Compose (its text input runs on Compose's dispatcher): its field and buttons are found by what
        // they show and tapped where they are drawn.
        val signup = newsletter.requireView()
        user.await { signup.find { it is RootForTest } != null }
        val form = signup.find { it is RootForTest }!!
        val field = { signup.node { SemanticsProperties.EditableText in it } }
        fun shown() = field()?.config?.get(SemanticsProperties.EditableText)?.text
        val signUp = { signup.node(text(app.getString(R.string.newsletter_signup_button_yes)))!! }
        // The keyboard types into the field the finger focused.
        val keyboard = { form.onCreateInputConnection(EditorInfo()) }
        // The field is editable once the form has the account's state (an account without an address of its own).
        user.await { field()?.let { !it.boundsInWindow.isEmpty && SemanticsProperties.Disabled !in it.config } == true }
        signup.tapCentre(field()!!)
        user.await { keyboard() != null }
        keyboard()!!.commitText("ann@example", 1)
        user.await { shown() == "ann@example" }
        assertTrue(SemanticsProperties.Disabled in signUp().config)
        signup.tapCentre(signUp())
        user.idle()
        assertTrue(newsletter.isAdded)
        keyboard()!!.commitText(".com", 1)
        user.await { shown() == "ann@example.com" && SemanticsProperties.Disabled !in signUp().config }
        signup.tapCentre(signUp())
        user.await { !newsletter.isAdded }
    }
}
