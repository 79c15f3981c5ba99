package com.dalvavel.concepts

import com.dalvavel.concepts.reengagement.ReengagementDialogFragment
import com.dalvavel.concepts.store.showThanks
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class StoreEventCollector(private val activity: MainActivity) :
    FlowCollector<OnboardingStoreViewModel.Event> {
  override suspend fun emit(value: OnboardingStoreViewModel.Event) {
    Timber.d("storeEvents $value")
    when (value) {
      OnboardingStoreViewModel.Event.SubscriptionPurchased -> {
        // The thank-you is shown only when a reengagement dialog is open; otherwise the purchase
        // produces no UI here.
        with(activity.supportFragmentManager) {
          (findFragmentByTag(
              activity.reengagmentDialogTag)
              as ReengagementDialogFragment?)
              ?.run {
                dismiss()
                activity.showThanks(
                    R.string.store_thankyou_message_c,
                    true,
                    lightTheme
                )
              }
        }
        // Only this branch and BuySku consume their event; the events listed below are never
        // consumed by this collector.
        activity.onboardingStoreViewModel.consumeEvent(value)
      }
      is OnboardingStoreViewModel.Event.BuySku -> {
        activity.upgrades.buy(value.sku, value.source, activity)
        activity.onboardingStoreViewModel.consumeEvent(value)
      }
      // Every remaining event is listed so the when stays exhaustive without an else branch.
      OnboardingStoreViewModel.Event.ManageSubscriptions,
      OnboardingStoreViewModel.Event.OpenMainStore,
      OnboardingStoreViewModel.Event.OpenPrivacyPolicy,
      OnboardingStoreViewModel.Event.OpenTerms,
      OnboardingStoreViewModel.Event.RestorePurchases,
      OnboardingStoreViewModel.Event.EnterCouponCode,
      OnboardingStoreViewModel.Event.NoNetwork,
      OnboardingStoreViewModel.Event.ObjectMarketTapped,
      is OnboardingStoreViewModel.Event.SubmitFailed,
      OnboardingStoreViewModel.Event.SubmitSuccess,
      OnboardingStoreViewModel.Event.SubmittingCouponCode -> {
        // No-op
      }
    }
  }
}
