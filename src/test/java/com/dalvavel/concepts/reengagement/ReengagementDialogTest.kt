/*
 * Drives MainActivity's re-engagement dialogs. The app's view model is asked for a start or end
 * dialog, and the main looper is idled so the fragment is added. The view model's state is then
 * checked, and a control in the dialog's Compose content is found by its semantics and tapped. The
 * helpers share one GalleryScreen for scrolling and tapping and find the dialog by its fragment
 * tag. A null lookup after a tap means the dialog was dismissed.
 */
package com.dalvavel.concepts.reengagement

import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dalvavel.concepts.App
import com.dalvavel.concepts.MainActivity
import com.dalvavel.concepts.R
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.node
import com.dalvavel.concepts.gallery.restartComposeDispatcher
import com.dalvavel.concepts.gallery.text
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.ShowReengagement
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Slot
import com.dalvavel.concepts.plusDays
import java.util.Date
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The re-engagement dialogs, shown by MainActivity when App's view model asks for them. */
@RunWith(RobolectricTestRunner::class)
class ReengagementDialogTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val s = GalleryScreen()

    /**
     * Runs every task queued on the main looper, so a requested dialog's fragment transaction is
     * done before it is looked up.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The view model's state is read by the dialog's Compose content (stateIn Lazily). */
    @Before
    fun composeRuns() = restartComposeDispatcher()

    /**
     * Returns null once the dialog is dismissed; both tests assert on that.
     */
    private fun MainActivity.dialog() = supportFragmentManager.findFragmentByTag(reengagmentDialogTag)

    /** A finger's tap at the centre of the dialog's control that matches, once its scroll view shows it. */
    private fun MainActivity.tapInDialog(match: (SemanticsConfiguration) -> Boolean) {
        // The dialog has its own window, so its controls are searched under that window's decor
        // view, not the activity's.
        val screen = (dialog() as ReengagementDialogFragment).dialog!!.window!!.decorView
        // Scrolls first so the control is on screen, then taps it once it is enabled.
        s.scrollOnScreen(screen, match)
        s.tapOnceEnabled(screen, match)
    }

    @Test
    fun theStartDialogShowsTheTrialEndAndClosesOnStart() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Asks for the start dialog with a trial end seven days from now; the other arguments are
        // passed as they stand.
        main.appViewModel.showReengagementDialog(ShowReengagement.ShowReengagementStart(Date().plusDays(7), 5, true, Slot.GalleryReady, 1))
        idle()
        assertTrue(main.dialog() is ReengagementDialogFragment)
        val state = main.reengagementViewModel.stateFlow.value
        // The state must be StartedState with a non-empty end-date text before the screen is
        // searched for it.
        assertTrue(state is ReengagementViewModel.State.StartedState && state.trialEndDateString.isNotEmpty())
        val end = (state as ReengagementViewModel.State.StartedState).trialEndDateString
        val screen = (main.dialog() as ReengagementDialogFragment).dialog!!.window!!.decorView
        // Passes if any node's text contains the end date, so the date may sit inside a longer
        // sentence.
        assertTrue(screen.node { it.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> end in t.text } } != null)

        val start = main.getString(R.string.reengagement_button_start)
        // text(start) matches the node that carries the start button's string.
        main.tapInDialog(text(start))
        assertNull(main.dialog())
    }

    @Test
    fun theEndDialogClosesThroughItsMiniStore() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.appViewModel.showReengagementDialog(ShowReengagement.ShowReengagementEnd(false, true, Slot.GalleryReady, 1))
        idle()
        val state = main.reengagementViewModel.stateFlow.value
        assertTrue(state is ReengagementViewModel.State.EndedState)
        // The end state records whether essentials are owned; here they are not.
        assertFalse((state as ReengagementViewModel.State.EndedState).hasEssentials)

        // The close button is the dialog's one button without words: an icon of a cross.
        main.tapInDialog { it.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsProperties.Text !in it }
        // Tapping the cross alone removes the fragment.
        assertNull(main.dialog())
    }
}
