/*
 * Backs a purchase reminder screen by merging free-trial days with local purchase and terms flags
 * into one State stream, and by turning taps into one-shot MiniStoreEvent values for the host to
 * act on. The UI sends taps to uiEvent, collects miniStoreEvents, and passes each handled event
 * back through consumeEvent. The host calls subscriptionConfirmed or essentialsConfirmed after a
 * purchase, which shows the confirmation until closed resets both flags.
 */
package com.dalvavel.concepts.reminder.model

import androidx.lifecycle.ViewModel
import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import com.dalvavel.concepts.interstitial.model.fromStoreSource
import com.dalvavel.concepts.store.Product
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.utility.MutableEventFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

class PurchaseReminderViewModel(
    freeTrialDaysFlow: Flow<Int?>,
    storeSource: StoreSubscriptionSource,
    type: Type,
) : ViewModel() {

    enum class Type { Essentials, Subscriptions }

    data class State(
        val nativeStore: StoreSubscriptionSource,
        val type: Type,
        val showPurchaseConfirmed: Boolean = false,
        val freeTrialDays: Int? = null,
        val termsChecked: Boolean? = null,
    )

    private val _subPurchased = MutableStateFlow(false)
    private val _essentialsPurchased = MutableStateFlow(false)
    /**
     * Essentials starts unchecked (false), while Subscriptions starts null; the toggle in uiEvent
     * reads null as false, so a first plain toggle gives true either way.
     */
    private val _termsChecked = MutableStateFlow<Boolean?>(if (type == Type.Essentials) false else null)

    /**
     * combine emits nothing until every source has a value; the three MutableStateFlows start with
     * one, so the first State waits only on freeTrialDaysFlow. Because State is a data class,
     * distinctUntilChanged drops repeats, such as confirming a purchase that is already confirmed.
     */
    val stateFlow: Flow<State> = combine(
        freeTrialDaysFlow,
        _subPurchased,
        _essentialsPurchased,
        _termsChecked,
    ) { freeTrialDays, subPurchased, essentialsPurchased, termsChecked ->
        State(
            nativeStore = storeSource,
            type = type,
            showPurchaseConfirmed = subPurchased || essentialsPurchased,
            freeTrialDays = freeTrialDays,
            termsChecked = termsChecked,
        )
    }.distinctUntilChanged()

    private val _miniStoreEvents = MutableEventFlow<MiniStoreEvent>()
    val miniStoreEvents: Flow<MiniStoreEvent> = _miniStoreEvents.flow

    /**
     * Called by the collector of miniStoreEvents once it has acted on an event.
     */
    fun consumeEvent(event: MiniStoreEvent) {
        _miniStoreEvents.consumed(event)
    }

    fun subscriptionConfirmed() {
        _subPurchased.value = true
    }

    fun essentialsConfirmed() {
        _essentialsPurchased.value = true
    }

    /**
     * Clears both purchase flags so that showPurchaseConfirmed is false again the next time State
     * is read, until another confirmation arrives.
     */
    fun closed() {
        _essentialsPurchased.value = false
        _subPurchased.value = false
    }

    sealed class UIEvent {
        data object StartSketchingTapped : UIEvent()
        data object NoThanksTapped : UIEvent()
        data object SubMonthlyTapped : UIEvent()
        data object SubYearlyTapped : UIEvent()
        data object EssentialsTapped : UIEvent()
        data object PrivacyPolicyTapped : UIEvent()
        data object TermsOfServiceTapped : UIEvent()

        data class TermsCheckedTapped(
            val checked: Boolean?,
        ) : UIEvent()

        data object TermsLinkTapped : UIEvent()
        data object CloseButtonTapped : UIEvent()
        data object MoreOptionsTapped : UIEvent()
        data object AskUsAnything : UIEvent()
        data object LearnProFeaturesTapped : UIEvent()

        /**
         * Carries the store source so uiEvent can derive the matching event through
         * fromStoreSource.
         */
        data class ManageSubscriptionsTapped(val source: StoreSubscriptionSource) : UIEvent()
    }

    /**
     * Maps each tap to one event; StartSketching, NoThanks and CloseButton all dismiss, and each
     * buy is tagged NagScreen. TermsCheckedTapped only changes state and emits no event: with
     * checked null and current null, the result is true; with current true, it is false; an
     * explicit false always gives false.
     */
    fun uiEvent(uiEvent: UIEvent) {
        when (uiEvent) {
            is UIEvent.StartSketchingTapped -> _miniStoreEvents.add(MiniStoreEvent.Dismiss)
            is UIEvent.NoThanksTapped -> _miniStoreEvents.add(MiniStoreEvent.Dismiss)

            is UIEvent.SubMonthlyTapped -> _miniStoreEvents.add(MiniStoreEvent.Buy(Subscription.SubMonthly, TransactionSource.NagScreen))
            is UIEvent.SubYearlyTapped -> _miniStoreEvents.add(MiniStoreEvent.Buy(Subscription.SubYearly, TransactionSource.NagScreen))

            is UIEvent.EssentialsTapped -> _miniStoreEvents.add(MiniStoreEvent.Buy(Product.Essentials, TransactionSource.NagScreen))

            is UIEvent.PrivacyPolicyTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenPrivacyPolicy)
            is UIEvent.TermsOfServiceTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenTermsOfService)
            // An explicit value wins; otherwise the current state is toggled
            is UIEvent.TermsCheckedTapped -> _termsChecked.update { uiEvent.checked ?: !(it ?: false) }
            is UIEvent.TermsLinkTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenPaymentAgreement)

            is UIEvent.CloseButtonTapped -> _miniStoreEvents.add(MiniStoreEvent.Dismiss)
            is UIEvent.MoreOptionsTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenStore(TransactionSource.NagScreen))
            is UIEvent.AskUsAnything -> _miniStoreEvents.add(MiniStoreEvent.AskUsAnything)

            is UIEvent.LearnProFeaturesTapped -> _miniStoreEvents.add(MiniStoreEvent.OpenLearnMoreProFeatures)
            is UIEvent.ManageSubscriptionsTapped -> _miniStoreEvents.add(uiEvent.source.fromStoreSource())
        }
    }
}
