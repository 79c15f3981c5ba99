/*
 * Drives a "what's new" screen that can also act as a small store. It merges connectivity,
 * purchase results, trial length and a local purchased flag into one State, and turns each user
 * tap into a MiniStoreEvent. The purchase results are held as an eagerly started StateFlow, so the
 * combined State always has a purchase value to work with. subscriptionConfirmed and closed switch
 * the confirmation flag that State reports. Handled events go back through consumeEvent.
 */
package com.dalvavel.concepts.whatsnew.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import com.dalvavel.concepts.interstitial.model.fromStoreSource
import com.dalvavel.concepts.store.IAPResults
import com.dalvavel.concepts.store.StoreContentConfiguration
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class WhatsNewViewModel(
        isSubscriptionFeature: Boolean,
        showMiniStore: Boolean,
        iapResultsFlow: Flow<IAPResults>,
        freeTrialDaysFlow: Flow<Int?>,
        private val storeContentConfiguration: StoreContentConfiguration,
        connectionAvailability: Flow<Connectivity.ConnectionAvailability>,
        private val storeSource: StoreSubscriptionSource
) : ViewModel() {

    /**
     * Collection starts in viewModelScope as soon as the view model is created, with or without
     * subscribers. IAPResults.empty() is the value until the first real result arrives.
     */
    private val iapResults: StateFlow<IAPResults> =
            iapResultsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, IAPResults.empty())


    /**
     * Starts false, is set to true by subscriptionConfirmed and is cleared again by closed.
     */
    private val _subPurchased: MutableStateFlow<Boolean> =
            MutableStateFlow(false)

    /**
     * combine emits only after every source has emitted at least once. distinctUntilChanged drops
     * a State equal to the previous one, which works because State is a data class compared by its
     * fields. In the last clause && binds tighter than ||, so it reduces to subscriber == null &&
     * (isSubscriptionFeature || !essentials). For example, with no subscriber,
     * isSubscriptionFeature false and essentials true, the buttons are hidden.
     */
    val stateFlow: Flow<State> = combine(
            connectionAvailability,
            iapResults,
            freeTrialDaysFlow,
            _subPurchased

    ) { connectionAvailability, iapResults, freeTrialDays, subPurchased ->
        State(
                showSubscriptionButtons = !storeContentConfiguration.hideSubscription
                        && iapResults.skus.isNotEmpty()
                        && connectionAvailability.available
                        && showMiniStore
                        && (iapResults.subscriber == null && isSubscriptionFeature
                        || iapResults.subscriber == null && !iapResults.essentials),
                nativeStore = storeSource,
                freeTrialDays = freeTrialDays,
                showSubscriptionConfirmed = subPurchased
        )
    }.distinctUntilChanged()

    /**
     * nativeStore is always the storeSource given to the constructor. freeTrialDays is passed
     * through unchanged and may be null.
     */
    data class State(

            val showSubscriptionButtons: Boolean,
            val nativeStore: StoreSubscriptionSource,
            val showSubscriptionConfirmed: Boolean = false,
            val freeTrialDays: Int? = null
    )

    private val _miniStoreEvents: MutableEventFlow<MiniStoreEvent> = MutableEventFlow()
    val miniStoreEvents = _miniStoreEvents.flow

    /**
     * Hands an event back to the event flow through consumed.
     */
    fun consumeEvent(event: MiniStoreEvent) {
        _miniStoreEvents.consumed(event)
    }

    /**
     * update with a constant simply sets the flag. A repeated call leaves State unchanged, so
     * distinctUntilChanged emits nothing new.
     */
    fun subscriptionConfirmed() {
        _subPurchased.update {
            true
        }
    }

    fun closed() {
        _subPurchased.update {
            false
        }
    }

    sealed class UIEvent {
        data object WhatsNewButtonSecondaryTapped : UIEvent()

        data object WhatsNewButtonPrimaryTapped : UIEvent()

        data object NoThanksTapped : UIEvent()

        data object SubMonthlyTapped : UIEvent()

        data object SubYearlyTapped : UIEvent()

        data object PrivacyPolicyTapped : UIEvent()

        data object TermsOfServiceTapped : UIEvent()

        data object CloseButtonTapped : UIEvent()

        data object MoreOptionsTapped : UIEvent()

        data object AskUsAnything : UIEvent()

        data object LearnProFeaturesTapped : UIEvent()

        data object ManageSubscriptionsTapped : UIEvent()
    }

    /**
     * Each tap maps to exactly one MiniStoreEvent. NoThanksTapped and CloseButtonTapped both
     * produce Dismiss. The buy and open-store events are tagged with TransactionSource.WhatsNew.
     * The manage-subscriptions event is built from storeSource through fromStoreSource.
     */
    fun uiEvent(uiEvent: UIEvent) {
        when (uiEvent) {
            UIEvent.WhatsNewButtonSecondaryTapped -> _miniStoreEvents.add(MiniStoreEvent.SendInfoToColleague)
            UIEvent.WhatsNewButtonPrimaryTapped -> _miniStoreEvents.add(MiniStoreEvent.CreateYourTeam)
            UIEvent.NoThanksTapped -> _miniStoreEvents.add(MiniStoreEvent.Dismiss)
            UIEvent.SubMonthlyTapped -> _miniStoreEvents.add(MiniStoreEvent.Buy(Subscription.SubMonthly, TransactionSource.WhatsNew))
            UIEvent.SubYearlyTapped -> _miniStoreEvents.add(MiniStoreEvent.Buy(Subscription.SubYearly, TransactionSource.WhatsNew))
            UIEvent.PrivacyPolicyTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenPrivacyPolicy)
            UIEvent.TermsOfServiceTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenTermsOfService)
            UIEvent.CloseButtonTapped -> _miniStoreEvents.add(MiniStoreEvent.Dismiss)
            UIEvent.MoreOptionsTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenStore(TransactionSource.WhatsNew))
            UIEvent.AskUsAnything -> _miniStoreEvents.add(MiniStoreEvent.AskUsAnything)
            UIEvent.LearnProFeaturesTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenLearnMoreProFeatures)
            UIEvent.ManageSubscriptionsTapped -> _miniStoreEvents.add(storeSource.fromStoreSource())
        }
    }
}
