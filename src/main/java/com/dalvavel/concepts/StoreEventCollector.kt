package com.dalvavel.concepts

import com.dalvavel.concepts.controls.StoreOverlayView
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.store.dialog.CouponDialog
import com.dalvavel.concepts.support.showPaymentAgreement
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class StoreEventCollector(
  private val fragment: CanvasFragment,
  val storeView: StoreOverlayView,
) : FlowCollector<StoreOverlayView.Event> {

  override suspend fun emit(event: StoreOverlayView.Event) {
    Timber.d("event: $event")
    when (event) {
      // Closing removes the XR store panel and clears the fragment's store view reference.
      StoreOverlayView.Event.Closed -> {
        fragment.xrFeature.closePanelEntity(XRFeature.PanelContent.Store)
        fragment.storeView = null
      }
      StoreOverlayView.Event.ShowCouponCode -> {
        // The coupon dialog opens with an empty code, and a submitted code goes to storeViewModel.
        CouponDialog.newInstance("").also {
          it.setListener { code -> fragment.storeViewModel.submitCouponCode(code) }
        }.show(fragment.requireActivity().supportFragmentManager, "")
      }
      StoreOverlayView.Event.ShowChinaPaymentAgreement -> {
        showPaymentAgreement(fragment.requireActivity(), R.style.AppTheme)
      }
    }
    // Every event, Closed included, is consumed through the view passed in, even after
    // fragment.storeView is cleared.
    storeView.eventConsumed(event)
  }
}
