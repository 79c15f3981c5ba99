/*
 * Pairs the current newsletter state with the latest sign-up state, both unchanged, in the shape
 * the state merger takes as its third argument.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.accounts.NewsletterSignUpState

internal typealias TrialNewsletterPairer = suspend (
    currentNewsletterState: ReverseTrialStartViewModel.TrialNewsletterState?, // current newsletter state
    baseSignup: NewsletterSignUpState // latest newsletter sign-up state
) -> Pair<ReverseTrialStartViewModel.TrialNewsletterState?, NewsletterSignUpState>

/**
 * Does no filtering, so a null current state passes through as null.
 */
internal val trialNewsletterPairer: TrialNewsletterPairer = { currentNewsletterState, baseSignup ->
    Pair(currentNewsletterState, baseSignup)
}
