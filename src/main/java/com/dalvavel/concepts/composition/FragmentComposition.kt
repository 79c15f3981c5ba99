/*
 * Top-level helpers that connect overlays and dialogs shown from a host fragment to the action and
 * event streams of their view models. The two `collect…` functions suspend while they read an
 * action stream. For each action they run a side effect, such as closing an overlay, opening a
 * link or signing in, and then hand the action back to its source to consume it. The `show…`
 * functions add a dialog to the host's `childFragmentManager` under a fixed tag and start
 * collectors in that dialog's `lifecycleScope`, so collection is cancelled when the dialog is
 * destroyed. Each collected item looks the dialog up again by its tag and is handled and consumed
 * only if the lookup finds it.
 */
package com.dalvavel.concepts.composition

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.dialog.AccountSignInDialog
import com.dalvavel.concepts.dialog.AppOverlayView
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.reminder.PurchaseReminderDialogFragment
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialDialogFragment
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
import com.dalvavel.concepts.store.MiniStore
import com.dalvavel.concepts.store.StoreDialogFragment
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.store.openAppListing
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.utility.shareUrlIntent
import com.dalvavel.concepts.view.openLink
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import com.dalvavel.concepts.whatsnew.WhatsNewDialogFragment
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Suspends for as long as the caller's coroutine keeps collecting. Each action runs its side
 * effect before `consumeAction`, so consumption never comes before handling. `requireActivity()`
 * throws if the fragment is detached when an action arrives.
 */
suspend fun Fragment.collectAppOverlayActions(
    appOverlay: AppOverlayView,
    userSupport: UserSupport,
    conceptsLinks: ConceptsLinks,
    overlaysViewModel: OverlaysViewModel,
    fragmentsViewModel: FragmentsViewModel,
) {
    appOverlay.actions.collect { action ->
        Timber.d(action.javaClass.simpleName)
        when (action) {
            AppOverlayView.Action.Close -> overlaysViewModel.close(Overlay.App)
            AppOverlayView.Action.OpenAppReviewFlow -> requireActivity().openAppListing()
            AppOverlayView.Action.ShowSupportConversion -> userSupport.showConversation(requireActivity())
            is AppOverlayView.Action.ShowSupportFaq -> userSupport.showFaq(requireActivity(), action.articleId)
            // `BusinessSales` and `SendToColleague` build the same sales link with the `Help`
            // medium. This branch opens the link, while `SendToColleague` puts it in a share
            // intent.
            AppOverlayView.Action.BusinessSales -> requireActivity().openLink(
                conceptsLinks.getLink(ConceptsLinks.Link.EnterpriseTeamsSales, ConceptsLinks.Medium.Help),
            )
            // Unlike the branches around it, this one goes through `fragmentsViewModel` instead of
            // touching the activity directly.
            AppOverlayView.Action.ManageTeams -> fragmentsViewModel.openLink(ConceptsLinks.Link.ManageTeams, ConceptsLinks.Medium.Help)
            // Starts a share intent whose message is the `concepts_share` string and whose URL is
            // the sales link.
            AppOverlayView.Action.SendToColleague -> requireActivity().startActivity(
                shareUrlIntent(
                    message = getString(R.string.concepts_share),
                    url = conceptsLinks.getLink(ConceptsLinks.Link.EnterpriseTeamsSales, ConceptsLinks.Medium.Help),
                ),
            )
        }
        appOverlay.consumeAction(action)
    }
}

/**
 * This is not a `Fragment` extension, because every branch delegates to a view model and none
 * needs an activity or context.
 */
suspend fun collectAcceptShareOverlayActions(
    acceptShareViewModel: AcceptShareViewModel,
    overlaysViewModel: OverlaysViewModel,
    fragmentsViewModel: FragmentsViewModel,
) {
    acceptShareViewModel.actions.collect { action ->
        Timber.d(action.javaClass.simpleName)
        when (action) {
            AcceptShareViewModel.Action.Accept -> {
            }
            // `Cancel` and `Close` lead to the same result: the `AcceptShare` overlay is closed.
            AcceptShareViewModel.Action.Cancel -> {
                overlaysViewModel.close(Overlay.AcceptShare)
            }
            AcceptShareViewModel.Action.Close -> {
                overlaysViewModel.close(Overlay.AcceptShare)
            }
            AcceptShareViewModel.Action.SignInUser -> {
                fragmentsViewModel.signIn()
            }
            AcceptShareViewModel.Action.OpenStore -> {
                // Opens the store tagged with the `AcceptObjectShare` source, so the purchase can
                // be attributed to the share flow.
                fragmentsViewModel.showStore(TransactionSource.AcceptObjectShare)
            }
        }
        acceptShareViewModel.consumeAction(action)
    }
}

/**
 * Shows the start-stage trial dialog and starts two collectors in its `lifecycleScope`. One
 * collector forwards mini-store events to `miniStore`. The other passes screen events to
 * `handleEvent` together with the dialog found under the tag.
 */
fun showReverseTrialStartFragment(
    fragment: Fragment,
    reverseTrialStartViewModel: ReverseTrialStartViewModel,
    miniStore: MiniStore,
    slot: InterstitialViewModel.Slot,
    lightMode: Boolean,
    handleEvent: (ReverseTrialStartViewModel.Event, DialogFragment) -> Unit,
) {
    val reverseTrialStartDialogFragmentDialog =
        ReverseTrialDialogFragment.newInstance(ReverseTrialDialogFragment.Stage.Start, slot, lightMode)
            .apply {
                // `show` commits the fragment transaction asynchronously, so `findFragmentByTag`
                // below may return null until that transaction has run.
                show(fragment.childFragmentManager, "ReverseTrialStartDialog")
            }

    val scope = reverseTrialStartDialogFragmentDialog.lifecycleScope

    scope.launchWithStackTrace {
        // The dialog is looked up by tag for every event instead of using the captured reference.
        // While the lookup returns null, the event is neither handled nor consumed.
        reverseTrialStartViewModel.miniStoreEvents.collect { event ->
            val dialog = fragment.childFragmentManager.findFragmentByTag("ReverseTrialStartDialog") as ReverseTrialDialogFragment?
            if (dialog != null) {
                miniStore.handleMiniStoreEvent(
                    fragment.requireActivity(),
                    event,
                    dialog,
                    ConceptsLinks.Medium.ReverseTrial,
                )
                reverseTrialStartViewModel.consumeMiniStoreEvent(event)
            }
        }
    }

    scope.launchWithStackTrace {
        // Screen events start being collected only after a 500 ms delay. Mini-store events start
        // at once.
        delay(500)
        reverseTrialStartViewModel.events.collect {
            val dialog = fragment.childFragmentManager.findFragmentByTag("ReverseTrialStartDialog") as ReverseTrialDialogFragment?
            if (dialog != null) {
                handleEvent(it, dialog)
                // Consumption happens after `handleEvent` returns. For example, a `Cancelled`
                // event first dismisses the dialog and is then consumed here.
                reverseTrialStartViewModel.consumeEvent(it)
            }
        }
    }
}

fun showReverseTrialStart(
    fragment: Fragment,
    reverseTrialStartViewModel: ReverseTrialStartViewModel,
    miniStore: MiniStore,
    lightMode: Boolean,
    slot: InterstitialViewModel.Slot,
    conceptsLinks: ConceptsLinks,
    showGetStartedTip: () -> Unit,
    newsletterSubmitted: (emailAddress: String, promoId: String) -> Unit,
) {
    // The activity is resolved once, when the dialog is shown, and the link branches below reuse
    // it. This call throws if the fragment is not attached at that point.
    val activity = fragment.requireActivity()
    showReverseTrialStartFragment(fragment, reverseTrialStartViewModel, miniStore, slot, lightMode) { event, dialog ->
        when (event) {
            // These three outcomes only close the dialog and show no follow-up tip.
            ReverseTrialStartViewModel.Event.UserAlreadySignedUpToNewsletter,
            ReverseTrialStartViewModel.Event.SignedInPro,
            ReverseTrialStartViewModel.Event.Cancelled,
            -> {
                dialog.dismiss()
            }
            is ReverseTrialStartViewModel.Event.NewsletterSubmitted -> {
                // The callback receives the address and promo id before the dialog is dismissed.
                // After that, the get-started tip is shown.
                newsletterSubmitted(event.emailAddress, event.promoId)
                dialog.dismiss()
                showGetStartedTip()
            }
            ReverseTrialStartViewModel.Event.NewsletterSkipped -> {
                dialog.dismiss()
                showGetStartedTip()
            }
            ReverseTrialStartViewModel.Event.ShowPrivacyPolicy -> {
                activity.openLink(
                    conceptsLinks.getLink(ConceptsLinks.Link.PrivacyPolicy, ConceptsLinks.Medium.ReverseTrial),
                )
            }
            // The store opens as another child dialog of the host fragment, on top of the trial
            // dialog, and reuses `lightMode` as its theme.
            ReverseTrialStartViewModel.Event.PurchaseNow -> {
                showStore(fragment, TransactionSource.ReverseTrial, lightTheme = lightMode)
            }
            ReverseTrialStartViewModel.Event.ShowAccount -> {
                // The sign-in dialog is added to the host's child manager, not to the trial
                // dialog's child manager.
                AccountSignInDialog.newInstance(lightMode).show(fragment.childFragmentManager, "ReverseTrialAccount")
            }
            ReverseTrialStartViewModel.Event.ShowTerms -> {
                activity.openLink(
                    conceptsLinks.getLink(ConceptsLinks.Link.TermsOfService, ConceptsLinks.Medium.ReverseTrial),
                )
            }
        }
        reverseTrialStartViewModel.consumeEvent(event)
    }
}

/**
 * Same wiring as the start stage, but with the `End` stage and its own tag. Only mini-store events
 * are collected here, so there is no event callback.
 */
fun showReverseTrialEnd(
    fragment: Fragment,
    reverseTrialEndViewModel: ReverseTrialEndViewModel,
    miniStore: MiniStore,
    slot: InterstitialViewModel.Slot,
    lightMode: Boolean,
) {
    val dialog = ReverseTrialDialogFragment.newInstance(ReverseTrialDialogFragment.Stage.End, slot, lightMode)
        .apply {
            show(fragment.childFragmentManager, "ReverseTrialEndDialog")
        }

    // The scope belongs to the newly created dialog, so this collector ends when that dialog's
    // lifecycle is destroyed.
    dialog.lifecycleScope.launchWithStackTrace {
        reverseTrialEndViewModel.miniStoreEvents.collect { event ->
            val existing = fragment.childFragmentManager.findFragmentByTag("ReverseTrialEndDialog") as ReverseTrialDialogFragment?
            if (existing != null) {
                miniStore.handleMiniStoreEvent(
                    fragment.requireActivity(),
                    event,
                    existing,
                    ConceptsLinks.Medium.ReverseTrial,
                )
                reverseTrialEndViewModel.consumeMiniStoreEvent(event)
            }
        }
    }
}

/**
 * Follows the same tag-lookup pattern. Mini-store events are attributed to the `WhatsNew` medium
 * and consumed through `consumeEvent`.
 */
fun showWhatsNew(fragment: Fragment, lightMode: Boolean, whatsNewViewModel: WhatsNewViewModel, miniStore: MiniStore) {
    val whatsNewDialog = WhatsNewDialogFragment.newInstance(lightMode).apply {
        show(fragment.childFragmentManager, "WhatsNewDialog")
    }
    whatsNewDialog.lifecycleScope.launchWithStackTrace {
        whatsNewViewModel.miniStoreEvents.collect { event ->
            val existing = fragment.childFragmentManager.findFragmentByTag("WhatsNewDialog") as WhatsNewDialogFragment?
            if (existing != null) {
                miniStore.handleMiniStoreEvent(fragment.requireActivity(), event, existing, ConceptsLinks.Medium.WhatsNew)
                whatsNewViewModel.consumeEvent(event)
            }
        }
    }
}

/**
 * `supportsSubscriptions` is passed only to the dialog factory. Mini-store events from this dialog
 * are attributed to the `NagScreen` medium.
 */
fun showPurchaseReminder(
    fragment: Fragment,
    supportsSubscriptions: Boolean,
    reminderViewModel: PurchaseReminderViewModel,
    miniStore: MiniStore,
    lightMode: Boolean,
) {
    val dialog = PurchaseReminderDialogFragment.newInstance(lightMode, supportsSubscriptions)
        .apply {
            show(fragment.childFragmentManager, "PurchaseReminderDialog")
        }

    dialog.lifecycleScope.launchWithStackTrace {
        reminderViewModel.miniStoreEvents.collect { event ->
            val existing = fragment.childFragmentManager.findFragmentByTag("PurchaseReminderDialog") as PurchaseReminderDialogFragment?
            if (existing != null) {
                miniStore.handleMiniStoreEvent(fragment.requireActivity(), event, existing, ConceptsLinks.Medium.NagScreen)
                reminderViewModel.consumeEvent(event)
            }
        }
    }
}

/**
 * Shows the store without collecting anything from it. `showOneOffsFirst` defaults to false, and
 * every call uses the tag `NewStore`.
 */
fun showStore(fragment: Fragment, source: TransactionSource, showOneOffsFirst: Boolean = false, lightTheme: Boolean) {
    StoreDialogFragment.newInstance(source, showOneOffsFirst, lightTheme)
        .show(fragment.childFragmentManager, "NewStore")
}
