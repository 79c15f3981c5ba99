/*
 * Turns each start-screen dismissal, paired with its interstitial slot, into a PROMOTION_DISMISSED
 * analytics event whose status depends on how the screen closed. It then cancels the analytics
 * start job.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class CollectStartScreenDismissCollector(
    private val analytics: ReverseTrialAnalytics,
) : FlowCollector<Pair<ReverseTrialStartViewModel.Dismissed, InterstitialViewModel.Slot>> {
    override suspend fun emit(
        value: Pair<ReverseTrialStartViewModel.Dismissed, InterstitialViewModel.Slot>,
    ) {
        val (dismissed, slot) = value
        // The when is exhaustive over Dismissed. Purchased logs nothing, FlowCompleted logs status
        // "started", and SignedIntoPro logs status "cancelled".
        when (dismissed) {
            ReverseTrialStartViewModel.Dismissed.Purchased -> {
            }
            ReverseTrialStartViewModel.Dismissed.FlowCompleted -> {
                analytics.logAnalytics(AnalyticsEvent.PROMOTION_DISMISSED, slot, mapOf("status" to "started"))
            }
            ReverseTrialStartViewModel.Dismissed.SignedIntoPro ->
                analytics.logAnalytics(AnalyticsEvent.PROMOTION_DISMISSED, slot, mapOf("status" to "cancelled"))
        }
        // This runs after every branch, Purchased included, so any dismissal stops
        // startAnalyticsJob. The safe call skips it when no job is set.
        analytics.startAnalyticsJob?.cancel()
    }
}
