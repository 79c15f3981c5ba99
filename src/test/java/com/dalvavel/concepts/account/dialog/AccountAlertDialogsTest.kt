/*
 * Shows the sign-out confirmation inside a plain themed activity and taps its submit button. It
 * then checks through the shared in-memory store that the saved email login is gone. The view
 * model and the checks read the same store, and the dialog is found in the content root by its
 * tag.
 */
package com.dalvavel.concepts.account.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.accounts.CachedCredentials
import com.dalvavel.concepts.accounts.accountsViewModel
import com.dalvavel.concepts.dialog.AlertView
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.prefs.InMemoryUserValueStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountAlertDialogsTest {

    @Test
    fun confirmedSignOutSignsOutAndForgetsTheSavedLogin() {
        // The app theme is set before any dialog view is inflated into this activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val store = InMemoryUserValueStore()
        // Saves an email login, so sign-out has credentials to clear.
        CachedCredentials(store).saveEmailAccountDetails("ann@example.com", "password1")
        // The view model is built over the same store that is checked at the end.
        val dialogs = AccountAlertDialogs(activity, accountsViewModel(activity.application, store))
        // The empty FrameLayout is the content root the dialog is added to and later removed from.
        val root = FrameLayout(activity).also(activity::setContentView)

        // Signing out with changes the engine cannot sync yet gets the stronger warning.
        dialogs.showDialog(AccountAlertDialogs.AccountAlertDialog.SignOutConfirm(isDangerous = true), root, lightMode = true)
        val alert = root.findViewWithTag<AlertView>(AccountAlertDialogs.DIALOG_TAG)!!
        val warning = activity.getString(R.string.account_warning_sign_out_message_danger)
        // findText returns null when no view shows the text, so the assertion then fails rather
        // than throwing.
        assertEquals(warning, findText(alert, warning))

        // Advances the clock by a second, so work the dialog posted with a delay gets to run
        // before the tap.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))
        alert.findViewById<Button>(com.dalvavel.concepts.common.R.id.submitButton)!!.tapCentre()
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))

        // Submitting removes the dialog from the root.
        assertNull(root.findViewWithTag<AlertView>(AccountAlertDialogs.DIALOG_TAG))
        // A new CachedCredentials over the same store finds no authentication method, so the login
        // was cleared.
        assertNull(CachedCredentials(store).getAuthenticationMethod())
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals `text` exactly. Views
     * that are neither text nor groups give null.
     */
    private fun findText(view: View, text: String): String? = when (view) {
        is TextView -> view.text.toString().takeIf { it == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
