/*
 * Backs the subscription reminder screen by combining a free-trial day count with a local
 * "subscription confirmed" flag into State values, and by turning UI taps into MiniStoreEvent
 * values queued on an event flow. stateFlow emits when either input changes, while
 * subscriptionConfirmed and closed toggle the flag. Events added by uiEvent are read from
 * miniStoreEvents and handed back through consumeEvent after the screen handles them.
 */
package com.dalvavel.concepts.reminder.model

import androidx.lifecycle.ViewModel
import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import com.dalvavel.concepts.interstitial.model.fromStoreSource
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

class SubscriptionReminderViewModel(
    freeTrialDaysFlow: Flow<Int?>,
    storeSource: StoreSubscriptionSource,
) : ViewModel() {

    private val _subPurchased = MutableStateFlow(false)
    /**
     * combine emits nothing until both inputs have emitted; _subPurchased starts at false, so the
     * first State appears once freeTrialDaysFlow emits. storeSource is fixed at construction, so
     * every State has the same nativeStore. Because State is a data class, distinctUntilChanged
     * drops any State equal to the previous one.
     */
    val stateFlow = combine(freeTrialDaysFlow, _subPurchased) {
            freeTrialDays, subPurchased -> State(storeSource, subPurchased, freeTrialDays)
        }
        .distinctUntilChanged()

    private val _miniStoreEvents = MutableEventFlow<MiniStoreEvent>()
    val miniStoreEvents = _miniStoreEvents.flow

    fun consumeEvent(event: MiniStoreEvent) = _miniStoreEvents.consumed(event)

    sealed class UIEvent {
        data object StartSketchingTapped: UIEvent()
        data object NoThanksTapped : UIEvent()

        data object SubMonthlyTapped : UIEvent()
        data object SubYearlyTapped : UIEvent()
        data object PrivacyPolicyTapped : UIEvent()
        data object TermsOfServiceTapped : UIEvent()
        data object CloseButtonTapped : UIEvent()
        data object MoreOptionsTapped : UIEvent()
        data object AskUsAnything : UIEvent()
        data object LearnProFeaturesTapped : UIEvent()
        // Carries its own store source, which may differ from the State's nativeStore, and
        // fromStoreSource turns it into the event.
        data class ManageSubscriptionsTapped(val source: StoreSubscriptionSource) : UIEvent()
    }

    /**
     * Calling this twice leaves the flag true, so the second call produces no new State.
     */
    fun subscriptionConfirmed() = _subPurchased.update { true }

    // the user has seen the subscription purchased screen, reset it
    fun closed() = _subPurchased.update { false }

    /**
     * Because UIEvent is sealed and this when is an expression, every subclass must have a branch.
     * Close, No thanks and Start sketching all produce the same Dismiss event. Both buy taps and
     * More options are tagged NagScreen, and run { Unit } makes the function return Unit whatever
     * add returns.
     */
    fun uiEvent(uiEvent: UIEvent) = when (uiEvent) {
        is UIEvent.CloseButtonTapped -> _miniStoreEvents.add(MiniStoreEvent.Dismiss)
        is UIEvent.NoThanksTapped -> _miniStoreEvents.add(MiniStoreEvent.Dismiss)
        is UIEvent.StartSketchingTapped -> _miniStoreEvents.add(MiniStoreEvent.Dismiss)
        is UIEvent.SubMonthlyTapped -> _miniStoreEvents.add(
            MiniStoreEvent.Buy(
                Subscription.SubMonthly,
                TransactionSource.NagScreen
            )
        )
        is UIEvent.SubYearlyTapped -> _miniStoreEvents.add(
            MiniStoreEvent.Buy(
                Subscription.SubYearly,
                TransactionSource.NagScreen
            )
        )
        is UIEvent.PrivacyPolicyTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenPrivacyPolicy)
        is UIEvent.TermsOfServiceTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenTermsOfService)
        is UIEvent.MoreOptionsTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenStore(TransactionSource.NagScreen))
        is UIEvent.AskUsAnything -> _miniStoreEvents.add(MiniStoreEvent.AskUsAnything)
        is UIEvent.LearnProFeaturesTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenLearnMoreProFeatures)
        is UIEvent.ManageSubscriptionsTapped -> _miniStoreEvents.add(
            uiEvent.source.fromStoreSource()
        )
    }.run { Unit }

    /**
     * The ui state provided to the composable
     * @param nativeStore The store the subscription is sold through
     * @param showSubscriptionConfirmed Is the "thanks for the subscription" confirmation visible?
     * @param freeTrialDays The number of free trial days, or null if unknown
     */
    data class State(
        val nativeStore: StoreSubscriptionSource,
        val showSubscriptionConfirmed: Boolean = false,
        val freeTrialDays: Int? = null,
    )

}
