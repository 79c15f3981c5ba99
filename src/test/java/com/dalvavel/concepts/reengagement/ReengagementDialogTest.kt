package com.dalvavel.concepts.reengagement

import android.os.Looper
import com.dalvavel.concepts.App
import com.dalvavel.concepts.MainActivity
import com.dalvavel.concepts.gallery.restartComposeDispatcher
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The view model's state is read by the dialog's Compose content (stateIn Lazily). */
    @Before
    fun composeRuns() = restartComposeDispatcher()

    private fun MainActivity.dialog() = supportFragmentManager.findFragmentByTag(reengagmentDialogTag)

    @Test
    fun theStartDialogShowsTheTrialEndAndClosesOnStart() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.appViewModel.showReengagementDialog(ShowReengagement.ShowReengagementStart(Date().plusDays(7), 5, true, Slot.GalleryReady, 1))
        idle()
        assertTrue(main.dialog() is ReengagementDialogFragment)
        val state = main.reengagementViewModel.stateFlow.value
        assertTrue(state is ReengagementViewModel.State.StartedState && state.trialEndDateString.isNotEmpty())

        main.reengagementViewModel.uiEvent(ReengagementViewModel.UIEvent.StartTapped)
        idle()
        assertNull(main.dialog())
    }

    @Test
    fun theEndDialogClosesThroughItsMiniStore() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.appViewModel.showReengagementDialog(ShowReengagement.ShowReengagementEnd(false, true, Slot.GalleryReady, 1))
        idle()
        val state = main.reengagementViewModel.stateFlow.value
        assertTrue(state is ReengagementViewModel.State.EndedState)
        assertFalse((state as ReengagementViewModel.State.EndedState).hasEssentials)

        main.reengagementViewModel.uiEvent(ReengagementViewModel.UIEvent.Close)
        idle()
        assertNull(main.dialog())
    }
}
