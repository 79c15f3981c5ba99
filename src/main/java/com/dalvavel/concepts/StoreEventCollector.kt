/*
 * Handles store events for the canvas fragment's store overlay and the main activity's onboarding
 * store. StoreEventCollector closes the XR store panel and drops the fragment's store view, shows
 * a coupon dialog that submits the entered code to the store view model, or shows the payment
 * agreement, and then consumes every event on the store view. MainActivityStoreEventCollector buys
 * a SKU through the activity's upgrades, or after a subscription purchase dismisses any open
 * reengagement dialog and shows thanks.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.controls.StoreOverlayView
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.store.dialog.CouponDialog
import com.dalvavel.concepts.support.showPaymentAgreement
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import com.dalvavel.concepts.reengagement.ReengagementDialogFragment
import com.dalvavel.concepts.store.showThanks
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel

class StoreEventCollector(
  private val fragment: CanvasFragment,
  val storeView: StoreOverlayView,
) : FlowCollector<StoreOverlayView.Event> {

  override suspend fun emit(event: StoreOverlayView.Event) {
    Timber.d("event: $event")
    when (event) {
      StoreOverlayView.Event.Closed -> {
        fragment.xrFeature.closePanelEntity(XRFeature.PanelContent.Store)
        fragment.storeView = null
      }
      StoreOverlayView.Event.ShowCouponCode -> {
        CouponDialog.newInstance("").also {
          it.listener = { code -> fragment.storeViewModel.submitCouponCode(code) }
        }.show(fragment.requireActivity().supportFragmentManager, "")
      }
      StoreOverlayView.Event.ShowChinaPaymentAgreement -> {
        fragment.requireActivity().showPaymentAgreement(R.style.AppTheme)
      }
    }
    // Runs after every branch, so Closed is consumed too; this uses the collector's own storeView,
    // which stays set after the fragment's reference is nulled.
    storeView.eventConsumed(event)
  }
}

class MainActivityStoreEventCollector(private val activity: MainActivity) :
    FlowCollector<OnboardingStoreViewModel.Event> {
  override suspend fun emit(value: OnboardingStoreViewModel.Event) {
    Timber.d("storeEvents $value")
    when (value) {
      OnboardingStoreViewModel.Event.SubscriptionPurchased -> {
        with(activity.supportFragmentManager) {
          (findFragmentByTag(
              activity.reengagmentDialogTag)
              as ReengagementDialogFragment?)
              ?.run {
                dismiss()
                this@MainActivityStoreEventCollector.activity.showThanks(
                    R.string.store_thankyou_message_c,
                    true,
                    lightTheme
                )
              }
        }
        activity.onboardingStoreViewModel.consumeEvent(value)
      }
      is OnboardingStoreViewModel.Event.BuySku -> {
        activity.upgrades.buy(value.sku, value.source, activity)
        activity.onboardingStoreViewModel.consumeEvent(value)
      }
      // These events are neither acted on nor consumed by this collector.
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
