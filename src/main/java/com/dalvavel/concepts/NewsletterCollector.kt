package com.dalvavel.concepts

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the state and sets it on the interstitial view model.
 */
class NewsletterCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    /**
     * Forwards every value, false included, to the interstitial view model.
     */
    override suspend fun emit(state: Boolean) {
        activity.interstitialViewModel.setAlreadySignedUpToNewsletter(state)
    }
}
