/*
 * Merges the slot triple, welcome state and newsletter pair into one view-model state, or null
 * when there is no slot to show.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.accounts.NewsletterSignUpState
import com.dalvavel.concepts.interstitial.InterstitialViewModel

/**
 * The `!!` on email is only reached when the null-or-blank check failed, so email is non-null
 * there; e.g. email "abc" yields TrialNewsletterState("abc", false, true) even if a current state
 * exists.
 */
internal typealias TrialStateMerger = suspend (
    slotStuff: Triple<InterstitialViewModel.Slot?, Int, ReverseTrialStartViewModel.TrialPopUpState?>,
    welcomeState: ReverseTrialStartViewModel.TrialWelcomeState,
    newsletterStuff: Pair<ReverseTrialStartViewModel.TrialNewsletterState?, NewsletterSignUpState>
) -> ReverseTrialStartViewModel.State?

internal val trialStateMerger: TrialStateMerger = { slotStuff, welcomeState, newsletterStuff ->
    val (slot, previousSkipCount, popUpState) = slotStuff
    val (currentNewsletterState, baseSignup) = newsletterStuff
    // A non-blank sign-up email replaces the current newsletter state
    val newsletterState = currentNewsletterState.takeIf { baseSignup.email.isNullOrBlank() }
        ?: ReverseTrialStartViewModel.TrialNewsletterState(baseSignup.email!!, false, true)
    slot?.let {
        // With no slot the whole merge returns null rather than a partial state.
        ReverseTrialStartViewModel.State(it, previousSkipCount, popUpState, welcomeState, newsletterState)
    }
}
