/*
 * Routes each interstitial event to the gallery fragment, which shows a dialog, prompt or
 * app-level screen for that event type using its own view models, store and links. After handling,
 * the event is consumed on the interstitial view model. First-time setup, questionnaire and
 * newsletter events return early, so they are never consumed here.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.composition.showPurchaseReminder
import com.dalvavel.concepts.composition.showReverseTrialEnd
import com.dalvavel.concepts.composition.showReverseTrialStart
import com.dalvavel.concepts.composition.showWhatsNew
import com.dalvavel.concepts.dialog.UserRatingPrompts
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.NoInterstitial
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.ShowConceptsForBusiness
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.ShowFirstTimeSetup
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.ShowNewsletter
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.ShowPromptForReview
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.ShowPurchaseReminder
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.ShowQuestionnaire
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.ShowReengagement
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.ShowReverseTrialEnd
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.ShowReverseTrialStart
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.ShowWhatsNew
import com.dalvavel.concepts.view.isDarkMode

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Collect [Event] instances from the interstitial view model, and react appropriately.
 */
class GalleryInterstitialEventCollector(private val fragment: GalleryFragment) : FlowCollector<Event> {

    override suspend fun emit(event: Event) {
        // Logs every event at info level through its string form, before any branch runs.
        Timber.i("gallery interstitial $event")
        // Each branch only starts a UI action. The reverse-trial-start branch also passes a
        // callback that signs the entered email up to the newsletter with source
        // "promotion/<promoId>"; for example, promo 42 gives "promotion/42".
        when (event) {
            // NoInterstitial shows nothing, but it still falls through and is consumed below.
            NoInterstitial -> {}
            is ShowConceptsForBusiness -> fragment.appViewModel.showConceptsForBusiness(event.lightMode)
            is ShowReengagement -> fragment.appViewModel.showReengagementDialog(event)
            is ShowPurchaseReminder -> showPurchaseReminder(
                fragment,
                fragment.upgrades.hasSubscriptions(),
                fragment.reminderViewModel,
                fragment.miniStore,
                event.lightMode
            )

            is ShowWhatsNew -> showWhatsNew(fragment, event.lightMode, fragment.whatsNewViewModel, fragment.miniStore)
            is ShowReverseTrialStart -> showReverseTrialStart(
                fragment,
                fragment.reverseTrialStartViewModel,
                fragment.miniStore,
                event.lightMode,
                event.slot,
                fragment.conceptsLinks,
                fragment::showGetStartedTip,
            ) { emailAddress, promoId -> fragment.signUpToNewsletter(emailAddress, "promotion/$promoId") }
            is ShowReverseTrialEnd -> showReverseTrialEnd(
                fragment,
                fragment.reverseTrialEndViewModel,
                fragment.miniStore,
                event.slot,
                event.lightMode
            )
            is ShowPromptForReview -> UserRatingPrompts(
                fragment.requireActivity(),
                fragment.userRating,
                fragment.userSupport,
                fragment.analytics,
                fragment.requireContext().isDarkMode()
            ).promptToReview()

            is ShowFirstTimeSetup,
            is ShowQuestionnaire,
            is ShowNewsletter -> return
        }

        // Every handled branch reaches this line, including NoInterstitial. The three early-return
        // events skip it and stay pending on the interstitial view model.
        fragment.interstitialViewModel.consumeEvent(event)
    }
}
