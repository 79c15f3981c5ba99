/*
 * Turns a start pop-up dismissal into analytics. It logs PROMOTION_DISMISSED with a status for
 * SignedIntoPro or FlowCompleted and logs nothing for Purchased, then cancels the analytics job
 * for every reason.
 */
package com.dalvavel.concepts.reversetrial

import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs how the start pop-up was dismissed and stops the running analytics job.
 */
internal class DismissedAnalyticsCollector(
  private val analytics: ReverseTrialAnalytics,
) : FlowCollector<Triple<ReverseTrialStartViewModel.Dismissed, InterstitialViewModel.Slot, String>> {
  override suspend fun emit(value: Triple<ReverseTrialStartViewModel.Dismissed, InterstitialViewModel.Slot, String>) {
    // The triple order matches what collectStartScreen builds: dismissal reason, slot, promo id.
    val (dismissed, slot, promoId) = value

    when (dismissed) {
      ReverseTrialStartViewModel.Dismissed.SignedIntoPro -> {
        analytics.logAnalytics(
          AnalyticsEvent.PROMOTION_DISMISSED,
          slot,
          promoId,
          mapOf("status" to "cancelled")
        )
      }

      ReverseTrialStartViewModel.Dismissed.FlowCompleted -> {
        analytics.logAnalytics(
          AnalyticsEvent.PROMOTION_DISMISSED,
          slot,
          promoId,
          mapOf("status" to "started")
        )
      }

      // Nothing is logged for a purchase.
      ReverseTrialStartViewModel.Dismissed.Purchased -> {}
    }
    // Runs after the when for all three reasons; when startAnalyticsJob is null, nothing is
    // cancelled.
    analytics.startAnalyticsJob?.cancel()
  }
}
