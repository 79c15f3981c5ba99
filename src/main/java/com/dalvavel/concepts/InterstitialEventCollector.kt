/*
 * Routes each interstitial event to the canvas fragment's dialogs and overlays, passing the
 * event's light mode flag where a screen takes one, and then marks the event consumed on the
 * interstitial view model.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.composition.showPurchaseReminder
import com.dalvavel.concepts.composition.showReverseTrialEnd
import com.dalvavel.concepts.composition.showWhatsNew
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event.*
import com.dalvavel.concepts.utility.debugError

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/** Collect events from the interstitial controller and distribute them to the correct UI elements */
class InterstitialEventCollector(private val fragment: CanvasFragment) : FlowCollector<Event> {
  override suspend fun emit(event: Event) {
    Timber.i("canvas interstitial $event")
    // Reverse trial start, prompt for review and no interstitial have empty branches, so they show
    // nothing and only reach consumption; the business event reports a debug error.
    when (event) {
      is ShowWhatsNew -> showWhatsNew(fragment, event.lightMode, fragment.whatsNewViewModel, fragment.miniStore)
      is ShowFirstTimeSetup -> fragment.showFirstTimeSetup(fragment.createFirstTimeSetup())
      is ShowReverseTrialStart -> {}
      is ShowReverseTrialEnd -> showReverseTrialEnd(fragment, fragment.reverseTrialEndViewModel, fragment.miniStore, event.slot, event.lightMode)
      is ShowConceptsForBusiness -> debugError(false, "CFB should not be shown on canvas")
      is ShowPurchaseReminder -> showPurchaseReminder(fragment, fragment.upgrades.hasSubscriptions(), fragment.reminderViewModel, fragment.miniStore, event.lightMode)
      is ShowReengagement -> fragment.appViewModel.showReengagementDialog(event)
      is ShowPromptForReview -> {}
      is ShowNewsletter -> {
        fragment.showNewsletterSignup(event.lightMode)
      }
      is ShowQuestionnaire -> {
        fragment.showQuestionnaireOverlay()
      }
      is NoInterstitial -> {}
    }
    // Runs after every branch, including the empty ones, so an event is marked handled whether or
    // not a screen was shown.
    fragment.interstitialViewModel.consumeEvent(event)
  }
}
