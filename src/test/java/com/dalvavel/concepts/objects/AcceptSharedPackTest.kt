package com.dalvavel.concepts.objects

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.compose.colorStates
import com.dalvavel.concepts.dialog.AppOverlayView
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.sharing.R
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel.AcceptShareState
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel_MembersInjector
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shared pack the link names; accepting it asks for sign-in, then a subscription, as AcceptShareViewModel checks. */
@RunWith(RobolectricTestRunner::class)
class AcceptSharedPackTest {

    @Test
    fun acceptNeedsSignInThenASubscription() {
        val signedIn = MutableStateFlow(false)
        val subscriber = MutableStateFlow(false)
        // As the DI graph injects it.
        val viewModel = AcceptShareViewModel().also {
            AcceptShareViewModel_MembersInjector.injectColorStates(it, colorStates())
            AcceptShareViewModel_MembersInjector.injectSignedInFlow(it, signedIn)
            AcceptShareViewModel_MembersInjector.injectSubscriberFlow(it, subscriber)
        }
        val actions = mutableListOf<AcceptShareViewModel.Action>()
        viewModel.viewModelScope.launch { viewModel.state.collect {} }
        // As FragmentComposition.collectAcceptShareOverlayActions does: each action is consumed.
        viewModel.viewModelScope.launch { viewModel.actions.collect { actions += it; viewModel.consumeAction(it) } }
        viewModel.configure("shared-pack", lightMode = true)
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        idle()
        assertEquals("shared-pack", (viewModel.state.value as AcceptShareViewModel.AcceptShareState.Exists).packName)

        viewModel.uiEvent(AcceptShareViewModel.UIEvent.AcceptShareTapped)
        idle()
        signedIn.value = true
        idle()
        viewModel.uiEvent(AcceptShareViewModel.UIEvent.AcceptShareTapped)
        idle()
        subscriber.value = true
        idle()
        viewModel.uiEvent(AcceptShareViewModel.UIEvent.AcceptShareTapped)
        idle()

        assertEquals(
            listOf(AcceptShareViewModel.Action.SignInUser, AcceptShareViewModel.Action.OpenStore, AcceptShareViewModel.Action.Accept),
            actions,
        )
    }

    /** With the view model the app's graph injects: the subscriber state is the store's, not the sign-in. */
    @Test
    fun aNonSubscriberStaysLockedUntilATrialRuns() {
        val s = GalleryScreen().start()
        val viewModel = s.fragment.acceptShareViewModel
        // What MainActivity's intent collector does with an accept-share link.
        s.fragment.viewModel.openAcceptShare("shared-pack")
        fun state() = s.call { viewModel.state.first { it is AcceptShareState.Exists } } as AcceptShareState.Exists
        // Signed out (accounts are off in this version) and no subscription: the pack stays locked.
        assertFalse(state().userIsSignedIn)
        assertFalse(state().userIsSubscriber)
        assertEquals(R.string.accept_pack_confirm_unlock, state().acceptShareButtonResId)
        // Its Accept button asks a signed-out user to sign in: the account page of the app overlay opens.
        viewModel.uiEvent(AcceptShareViewModel.UIEvent.AcceptShareTapped)
        s.await { s.main.window.decorView.find { it is AppOverlayView }?.isShown == true }

        // A trial makes the user a subscriber, as the store's features say (the re-engagement offer's extension);
        // it signs no one in.
        s.main.interstitialViewModel.trialExtension(true)
        s.await { state().userIsSubscriber }
        assertFalse(state().userIsSignedIn)
    }
}
