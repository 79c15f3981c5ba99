/*
 * Drives a multi-page reverse-trial pop-up. UI callbacks come in through uiEvent and the
 * account-status setters, which write into private mutable state flows. stateFlow combines those
 * flows with the account newsletter flow into one State, which stays null until a slot has been
 * shown. One-shot outcomes go out on events, and the host is expected to pass each one back to
 * consumeEvent, which records a Dismissed reason in the pop-up state. Separately, an init
 * coroutine emits UserAlreadySignedUpToNewsletter the first time the account flow reports
 * signedUp.
 */
package com.dalvavel.concepts.reversetrial

import android.icu.text.SimpleDateFormat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.accounts.NewsletterSignUpState
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.interstitial.composable.WelcomeBackType
import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import com.dalvavel.concepts.plusDays
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.StringValidation
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * dateNow can be injected so the seven-day expiry text can be tested with a fixed clock; promoId
 * is only copied into NewsletterSubmitted events.
 */
class ReverseTrialStartViewModel constructor(
    accountEmailStateFlow: Flow<NewsletterSignUpState>,
    private val promoId: String,
    private val dateNow: () -> Date = { Date() },
) : ViewModel() {

    data class State(
        val slot: InterstitialViewModel.Slot,
        val pageCount: Int,
        val popUpState: TrialPopUpState,
        val welcomeState: TrialWelcomeState,
        val newsletterState: TrialNewsletterState,
    ) {
        /**
         * Lets callers read the page without reaching into popUpState.
         */
        val currentPageIndex: Int get() = popUpState.currentPageIndex
    }

    data class TrialWelcomeState(
        val showSignIn: Boolean,
        val dateInSevenDays: String,
    )

    sealed class Event {
        data object Cancelled : Event()
        data object PurchaseNow : Event()
        data object SignedInPro : Event()
        data class NewsletterSubmitted(val emailAddress: String, val promoId: String) : Event()
        data object UserAlreadySignedUpToNewsletter : Event()
        data object NewsletterSkipped : Event()
        data object ShowAccount : Event()
        data object ShowTerms : Event()
        data object ShowPrivacyPolicy : Event()
    }

    data class TrialPopUpState(
        val currentPageIndex: Int,
        val dismissed: Dismissed? = null,
        val welcomeBack: WelcomeBackType? = null
    )

    // submitEnabled is computed from the address only when an instance is built with the default,
    // so a copy that changes the address keeps the old flag.
    data class TrialNewsletterState(
        val newsletterEmailAddress: String,
        val editEnabled: Boolean,
        val submitEnabled: Boolean = StringValidation.validEmail(newsletterEmailAddress)
    )

    // Incoming user actions, all routed through uiEvent.
    sealed class UIEvent {
        data class Shown(val slot: InterstitialViewModel.Slot) : UIEvent()
        data class NewsletterSignUpTapped(val email: String) : UIEvent()
        data class NewsletterEmailChanged(val emailAddress: String) : UIEvent()
        data class PageChanged(val page: Int) : UIEvent()
        data object StartFreeTrialTapped : UIEvent()
        data object StartSketching : UIEvent()
        data object NewsletterSkipTapped : UIEvent()
        data object TermsOfServiceTapped : UIEvent()
        data object PrivacyPolicyTapped : UIEvent()
        data object SignInTapped : UIEvent()
    }

    // Set once the host consumes a finishing event; null means the pop-up is still open.
    enum class Dismissed {
        FlowCompleted,
        SignedIntoPro,
        Purchased,
    }

    // A getter, so each read calls dateNow again and adds seven days to the result.
    private val expiryDate: Date get() = dateNow().plusDays(7)

    // Evaluated once at construction, so the text does not move forward if the pop-up stays open
    // past midnight; a clock reading day N gives day N plus seven in the locale's full date style.
    internal val dateInSevenDays = SimpleDateFormat.getDateInstance(SimpleDateFormat.FULL).format(expiryDate)

    private val _miniStoreEvents = MutableEventFlow<MiniStoreEvent>()
    val miniStoreEvents: Flow<MiniStoreEvent> = _miniStoreEvents.flow

    private val _events = MutableEventFlow<Event>()
    val events = _events.flow

    // Null until UIEvent.Shown arrives, which keeps stateFlow null.
    private val popupSlot = MutableStateFlow<InterstitialViewModel.Slot?>(null)

    private val userSignedIn = MutableStateFlow<Boolean>(false)

    // Emits 2 for every sign-in value; distinctUntilChanged stops sign-in changes from re-emitting
    // it.
    private val pageCount: Flow<Int> = userSignedIn
        .map { 2 }
        .distinctUntilChanged()

    private val popUpState = MutableStateFlow(TrialPopUpState(0))

    // showSignIn is the inverse of userSignedIn, and the date text is the one fixed at
    // construction.
    private val welcomeState: Flow<TrialWelcomeState> = userSignedIn
        .map { signedIn ->
            TrialWelcomeState(showSignIn = !signedIn, dateInSevenDays = dateInSevenDays)
        }
        .distinctUntilChanged()

    // Starts empty with editing on; it is replaced wholesale on each email change.
    private val newsletterState = MutableStateFlow(TrialNewsletterState(newsletterEmailAddress = "", editEnabled = true))

    // The inputs are grouped into a triple and a pair before being combined into the state.
    val stateFlow: StateFlow<State?> = combine(
        combine(popupSlot, pageCount, popUpState, ::Triple),
        welcomeState,
        combine(newsletterState, accountEmailStateFlow, ::Pair),
    ) { (slot, pages, popUp), welcome, (newsletter, _) ->
        slot?.let { State(it, pages, popUp, welcome, newsletter) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // A snapshot of stateFlow. Because combine waits for every source, including the account flow,
    // to emit once, this stays null until then, even after Shown.
    val state: State?
        get() = stateFlow.value

    // Declared after stateFlow and popUpState, so both are initialised before the coroutine reads
    // them.
    init {
        with(CoroutineScopeExtensions) {
            viewModelScope.launchWithStackTrace {
                // Wait until the account is found to be signed up to the newsletter already
                popUpState
                    .map { it.currentPageIndex }
                    .combine(accountEmailStateFlow.map { it.signedUp }, ::Pair)
                    .filter { (_, alreadySignedUp) -> alreadySignedUp }
                    .first()

                // Reached at most once, because first() ends collection on the first pair whose
                // signedUp is true; if that never happens, the coroutine waits until
                // viewModelScope is cancelled.
                _events add Event.UserAlreadySignedUpToNewsletter
            }
        }
    }

    // The three newsletter outcomes all finish the flow. Navigation and purchase requests leave
    // dismissed untouched, so the pop-up stays up.
    fun consumeEvent(event: Event) {
        _events consumed event
        when (event) {
            is Event.NewsletterSubmitted,
            Event.UserAlreadySignedUpToNewsletter,
            Event.NewsletterSkipped,
            -> popUpState.update { it.copy(dismissed = Dismissed.FlowCompleted) }

            Event.SignedInPro -> popUpState.update { it.copy(dismissed = Dismissed.SignedIntoPro) }
            Event.Cancelled -> popUpState.update { it.copy(dismissed = Dismissed.Purchased) }
            Event.PurchaseNow,
            Event.ShowAccount,
            Event.ShowPrivacyPolicy,
            Event.ShowTerms,
            -> Unit
        }
    }

    fun consumeMiniStoreEvent(event: MiniStoreEvent) {
        _miniStoreEvents consumed event
    }

    // Both this and essentialsDetected set the Normal welcome-back type, unlike
    // setAccountSubscriber, which picks a type.
    fun subscriptionConfirmed() {
        popUpState.update { it.copy(welcomeBack = WelcomeBackType.Normal) }
    }

    fun essentialsDetected() {
        popUpState.update { it.copy(welcomeBack = WelcomeBackType.Normal) }
    }

    fun signedIn(isSignedIn: Boolean) {
        userSignedIn.value = isSignedIn
    }

    // A false isAccountSubscriber leaves any welcomeBack already set. Education wins over Teams
    // when both flags are true, so (true, true, true) gives Education.
    fun setAccountSubscriber(isAccountSubscriber: Boolean, isTeams: Boolean, isEducation: Boolean) {
        if (isAccountSubscriber) {
            val type = when {
                isEducation -> WelcomeBackType.Education
                isTeams -> WelcomeBackType.Teams
                else -> WelcomeBackType.Normal
            }
            popUpState.update { it.copy(welcomeBack = type) }
        }
    }

    // Maps each UI action to either a state write or an outgoing event. Email edits build a fresh
    // TrialNewsletterState so the trimmed address re-runs the submitEnabled check. PageChanged
    // overwrites the index, while StartFreeTrialTapped advances it by one.
    fun uiEvent(uiEvent: UIEvent) {
        when (uiEvent) {
            is UIEvent.Shown -> popupSlot.value = uiEvent.slot
            is UIEvent.StartFreeTrialTapped -> popUpState.update { it.nextPage() }
            is UIEvent.PrivacyPolicyTapped -> _events add Event.ShowPrivacyPolicy
            is UIEvent.TermsOfServiceTapped -> _events add Event.ShowTerms
            is UIEvent.SignInTapped -> _events add Event.ShowAccount
            is UIEvent.PageChanged -> popUpState.update { it.copy(currentPageIndex = uiEvent.page) }
            is UIEvent.NewsletterSignUpTapped -> _events add Event.NewsletterSubmitted(uiEvent.email, promoId)
            is UIEvent.StartSketching -> _events add Event.SignedInPro
            is UIEvent.NewsletterSkipTapped -> _events add Event.NewsletterSkipped
            is UIEvent.NewsletterEmailChanged -> newsletterState.value = TrialNewsletterState(uiEvent.emailAddress.trim(), editEnabled = true)
        }
    }

    // Adds one to the current index, so index 0 becomes 1.
    private fun TrialPopUpState.nextPage(): TrialPopUpState {
        return copy(currentPageIndex = currentPageIndex + 1)
    }
}
