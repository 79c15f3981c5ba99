package com.dalvavel.concepts.objects

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.compose.colorStates
import com.dalvavel.concepts.dialog.AppOverlayView
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.text
import com.dalvavel.concepts.sharing.R
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView_MembersInjector
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel.AcceptShareState
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel_MembersInjector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The shared pack the link names; accepting it asks for sign-in, then a subscription, as AcceptShareViewModel checks. */
@RunWith(RobolectricTestRunner::class)
class AcceptSharedPackTest {

    /** A finger's tap at the centre of the screen's Accept button (its text is the state's), scrolled to, as it lies below a phone's screen. */
    private fun GalleryScreen.tapAccept(screen: View, label: Int) {
        val accept = text(screen.context.getString(label))
        scrollOnScreen(screen, accept)
        tapOnceEnabled(screen, accept)
    }

    @Test
    fun acceptNeedsSignInThenASubscription() {
        val s = GalleryScreen().start()
        val signedIn = MutableStateFlow(false)
        val subscriber = MutableStateFlow(false)
        // As the DI graph injects it (accounts are off in the app's graph, so the test's flows sign in).
        val viewModel = AcceptShareViewModel().also {
            AcceptShareViewModel_MembersInjector.injectColorStates(it, colorStates())
            AcceptShareViewModel_MembersInjector.injectSignedInFlow(it, signedIn)
            AcceptShareViewModel_MembersInjector.injectSubscriberFlow(it, subscriber)
        }
        // The accept-share screen showing that view model, full screen as the gallery's overlays place it on a phone.
        val screen = AcceptShareOverlayView(s.main).also { AcceptShareOverlayView_MembersInjector.injectViewModel(it, viewModel) }
        val actions = mutableListOf<AcceptShareViewModel.Action>()
        // As FragmentComposition.collectAcceptShareOverlayActions does: each action is consumed.
        viewModel.viewModelScope.launch { viewModel.actions.collect { actions += it; viewModel.consumeAction(it) } }
        viewModel.configure("shared-pack", lightMode = true)
        s.main.addContentView(screen, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        fun state() = viewModel.state.value as AcceptShareState.Exists
        s.tapAccept(screen, R.string.accept_pack_confirm_unlock)
        assertEquals("shared-pack", state().packName)

        signedIn.value = true
        s.await { state().userIsSignedIn }
        s.tapAccept(screen, R.string.accept_pack_confirm_unlock)
        subscriber.value = true
        s.tapAccept(screen, R.string.accept_pack_confirm)

        assertEquals(
            listOf(AcceptShareViewModel.Action.SignInUser, AcceptShareViewModel.Action.OpenStore, AcceptShareViewModel.Action.Accept),
            actions,
        )
    }

    /** The warning banner's link (most of its text, so tapped at its centre with real text widths): sign-in for a signed-out user, the store for a signed-in non-subscriber. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBannersLinkSignsInThenOffersTheStore() {
        val s = GalleryScreen().start()
        val signedIn = MutableStateFlow(false)
        val viewModel = AcceptShareViewModel().also {
            AcceptShareViewModel_MembersInjector.injectColorStates(it, colorStates())
            AcceptShareViewModel_MembersInjector.injectSignedInFlow(it, signedIn)
            AcceptShareViewModel_MembersInjector.injectSubscriberFlow(it, MutableStateFlow(false))
        }
        val screen = AcceptShareOverlayView(s.main).also { AcceptShareOverlayView_MembersInjector.injectViewModel(it, viewModel) }
        val actions = mutableListOf<AcceptShareViewModel.Action>()
        viewModel.viewModelScope.launch { viewModel.actions.collect { actions += it; viewModel.consumeAction(it) } }
        viewModel.configure("shared-pack", lightMode = true)
        s.main.addContentView(screen, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        fun tapBanner(label: Int) = text(s.main.getString(label)).let { s.scrollOnScreen(screen, it); s.tapOnceEnabled(screen, it) }
        tapBanner(R.string.accept_share_sign_in_full)
        signedIn.value = true
        tapBanner(R.string.accept_share_buy_sub_full)

        assertEquals(listOf(AcceptShareViewModel.Action.SignInUser, AcceptShareViewModel.Action.OpenStore), actions)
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
        s.tapAccept(s.main.window.decorView.find { it is AcceptShareOverlayView }!!, R.string.accept_pack_confirm_unlock)
        s.await { s.main.window.decorView.find { it is AppOverlayView }?.isShown == true }

        // A trial makes the user a subscriber, as the store's features say (the re-engagement offer's extension);
        // it signs no one in.
        s.main.interstitialViewModel.trialExtension(true)
        s.await { state().userIsSubscriber }
        assertFalse(state().userIsSignedIn)
    }
}
