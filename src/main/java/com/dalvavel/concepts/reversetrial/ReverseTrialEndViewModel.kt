/*
 * Drives the popup shown when a reverse trial ends: it turns taps into mini-store events and
 * exposes a nullable display state. Taps arrive through uiEvent, which records the slot on Shown
 * and otherwise queues a MiniStoreEvent. A consumer reads miniStoreEvents and hands each event
 * back through consumeMiniStoreEvent. Consuming a Dismiss or OpenStore marks the popup dismissed,
 * and subscriptionConfirmed switches to the thanks screen; both feed stateFlow.
 */
package com.dalvavel.concepts.reversetrial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Slot
import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import com.dalvavel.concepts.interstitial.model.fromStoreSource
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class ReverseTrialEndViewModel(
  private val storeSource: StoreSubscriptionSource,
): ViewModel() {
  /**
   * Stays null until a Shown event arrives, which keeps stateFlow null regardless of the other two
   * flags.
   */
  private val popupSlot: MutableStateFlow<Slot?> = MutableStateFlow(null)
  private val subPurchased = MutableStateFlow(false)
  private val dismissed = MutableStateFlow(false)

  data class State(val slot: Slot, val subScreen: SubScreen, val dismissed: Boolean)

  // No state until the popup has been shown in a slot
  val stateFlow: StateFlow<State?> = combine(popupSlot, subPurchased, dismissed) { slot, isSubPurchased, isDismissed ->
      slot?.let { State(it, if (isSubPurchased) SubScreen.SubscriptionThanks else SubScreen.Normal, isDismissed) }
    }
    .stateIn(viewModelScope, SharingStarted.Lazily, null)

  private val _miniStoreEvents = MutableEventFlow<MiniStoreEvent>()
  val miniStoreEvents: Flow<MiniStoreEvent> = _miniStoreEvents.flow

  /**
   * Dismissal is set only here, on consumption, not when the tap is queued, so the state changes
   * only after the consumer has handled the event.
   */
  fun consumeMiniStoreEvent(event: MiniStoreEvent) {
    when (event) {
      MiniStoreEvent.Dismiss,
      is MiniStoreEvent.OpenStore -> dismissed.value = true
      else -> {
      }
    }

    _miniStoreEvents.consumed(event)
  }

  fun subscriptionConfirmed() {
    // Nothing here resets this flag, so every later state uses SubscriptionThanks.
    subPurchased.value = true
  }

  enum class SubScreen {
    Normal,
    SubscriptionThanks
  }

  sealed class UIEvent {
    data class Shown(val slot: Slot): UIEvent()
    data object CloseButtonTapped: UIEvent()
    data object MoreOptionsTapped: UIEvent()
    data object NoThanksTapped: UIEvent()
    data object StartSketchingTapped: UIEvent()
    data object SubMonthlyTapped: UIEvent()
    data object SubYearlyTapped: UIEvent()
    data object PrivacyPolicyTapped: UIEvent()
    data object TermsOfServiceTapped: UIEvent()
    data object ManageSubscriptionsTapped: UIEvent()
  }

  fun uiEvent(uiEvent: UIEvent) {
    when (uiEvent) {
      is UIEvent.Shown -> popupSlot.value = uiEvent.slot
      // Close, No thanks and Start sketching all map to Dismiss, so consuming any of them marks
      // the popup dismissed.
      UIEvent.CloseButtonTapped -> miniStoreEvent(MiniStoreEvent.Dismiss)
      UIEvent.MoreOptionsTapped -> miniStoreEvent(MiniStoreEvent.OpenStore(TransactionSource.ReverseTrial))
      UIEvent.NoThanksTapped -> miniStoreEvent(MiniStoreEvent.Dismiss)
      UIEvent.StartSketchingTapped -> miniStoreEvent(MiniStoreEvent.Dismiss)
      UIEvent.SubMonthlyTapped -> miniStoreEvent(MiniStoreEvent.Buy(Subscription.SubMonthly, TransactionSource.ReverseTrial))
      UIEvent.SubYearlyTapped -> miniStoreEvent(MiniStoreEvent.Buy(Subscription.SubYearly, TransactionSource.ReverseTrial))
      UIEvent.PrivacyPolicyTapped -> miniStoreEvent(MiniStoreEvent.OpenPrivacyPolicy)
      UIEvent.TermsOfServiceTapped -> miniStoreEvent(MiniStoreEvent.OpenTermsOfService)
      // Unlike the other taps, this event is not fixed; it is derived from the injected store
      // source.
      UIEvent.ManageSubscriptionsTapped -> miniStoreEvent(storeSource.fromStoreSource())
    }
  }

  /** Emits a store event. */
  fun miniStoreEvent(miniStoreEvent: MiniStoreEvent) {
    // Only queues the event; it does not change state, since dismissed is set only in
    // consumeMiniStoreEvent.
    _miniStoreEvents.add(miniStoreEvent)
  }
}
