/*
 * Runs a trial re-engagement promo. configure picks the first screen from the mode and trial
 * variant, and taps arrive through uiEvent. The chosen screen, the purchase flag, the end date,
 * the survey answers and the newsletter state are combined into one StateFlow of per-screen State.
 * Two one-shot streams leave the model: Event for navigation the host handles, and MiniStoreEvent
 * for store actions such as purchases, dismissal and manage-subscription links. configure must run
 * before shown, closed, referrer or any uiEvent branch that reads promoState, because promoState
 * is lateinit.
 */
package com.dalvavel.concepts.reengagement

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.interstitial.model.MiniStoreEvent
import com.dalvavel.concepts.newsletter.NewsletterSignUpViewModel
import com.dalvavel.concepts.prefs.ValueStore
import com.dalvavel.concepts.reengagement.ReengagementStateModel.TrialVariant
import com.dalvavel.concepts.store.Product
import com.dalvavel.concepts.store.Sku
import com.dalvavel.concepts.store.Subscription
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.isOneOf

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * storeSource is used only inside the state combine, where it fills the Thanks screen. newsletter
 * supplies email and sign-up state and receives the email events forwarded from uiEvent.
 */
class ReengagementViewModel(
    storeSource: StoreSubscriptionSource,
    private val analytics: ReengagementAnalytics,
    private val newsletter: NewsletterSignUpViewModel,
    private val surveySubmitted: ValueStore<Boolean>,
) : ViewModel() {

    companion object {
        const val KEY_PREVIOUS_TRIALS = "49tihkgfnqcqcva"
    }

    /**
     * Set only by configure. Analytics calls and several uiEvent branches read it, so reaching
     * them before configure throws UninitializedPropertyAccessException.
     */
    private lateinit var promoState: ReengagementAnalytics.PromoState

    /**
     * Navigation events for the host. The host passes each handled event back through
     * consumeEvent(Event).
     */
    private val mutableEventFlow = MutableEventFlow<Event>()
    val eventsFlow = mutableEventFlow.flow

    sealed class Event {
        data object Start : Event()
        data object Buy : Event()
        data object Dismissed : Event()
        data object StartExtension : Event()
        data class OpenLink(val link: ConceptsLinks.Link) : Event()
    }

    /**
     * Null until configure runs, so stateFlow emits null and no screen is described.
     */
    private val _reengagementScreen = MutableStateFlow<ReengagementScreen?>(null)

    /**
     * True only when the list last given to setOTPs contains Product.Essentials. The Started and
     * Ended states carry it, and shown logs it.
     */
    private val _hasEssentials = MutableStateFlow(false)
    private val _endDate = MutableStateFlow("")
    private val _surveyAnswers = MutableStateFlow(SurveyAnswers())

    /**
     * Rebuilt whenever any of the five sources changes, but only the fields the current screen
     * needs are copied. For example, screen Ended with hasEssentials true emits EndedState(true)
     * and ignores the end date and newsletter state. SharingStarted.Lazily starts the combine at
     * the first subscriber and holds null until then.
     */
    val stateFlow: StateFlow<State?> =
        combine(_hasEssentials, _reengagementScreen, _endDate, _surveyAnswers, newsletter.stateFlow) {
            // Parameter order must match the combine arguments, so hasOTPs receives the
            // _hasEssentials value.
            hasOTPs, screen, endDate, surveyAnswers, newsletterState ->
            when(screen) {
                null -> null
                ReengagementScreen.Started -> State.StartedState(endDate, hasOTPs)
                ReengagementScreen.Ended -> State.EndedState(hasOTPs)
                ReengagementScreen.SubscriptionThanks -> State.Thanks(storeSource)
                ReengagementScreen.Survey -> State.Survey(surveyAnswers)
                ReengagementScreen.Extension -> State.Extension(newsletterState.signedUpToNewsletter)
                ReengagementScreen.Newsletter -> State.Newsletter(newsletterState.emailEditable, newsletterState.email, newsletterState.emailValid)
            }
        }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    private val _miniStoreEvents = MutableEventFlow<MiniStoreEvent>()
    val miniStoreEvents = _miniStoreEvents.flow

    /**
     * Records the analytics context and picks the entry screen. Started mode opens Started for the
     * Standard variant and Extension for any other; Ended mode opens Ended. A later call
     * overwrites both.
     */
    fun configure(
        mode: ReengagementAnalytics.Mode,
        trialVariant: TrialVariant,
        slot: InterstitialViewModel.Slot,
        trialsNumber: Int
    ) {
        promoState = ReengagementAnalytics.PromoState(mode, trialVariant, slot, trialsNumber)
        _reengagementScreen.update {
            when(mode) {
                ReengagementAnalytics.Mode.Started -> if (trialVariant == TrialVariant.Standard) ReengagementScreen.Started else ReengagementScreen.Extension
                ReengagementAnalytics.Mode.Ended -> ReengagementScreen.Ended
            }
        }
    }

    fun shown() {
        // Logs the flag as it is at this moment, so setOTPs needs to run first for the logged
        // value to reflect purchases.
        analytics.logShown(promoState, _hasEssentials.value)
    }

    fun closed() {
        analytics.logClosed(promoState)
    }

    fun consumeEvent(event: MiniStoreEvent) {
        _miniStoreEvents.consumed(event)
    }

    /**
     * The Thanks state built for this screen uses the storeSource passed to the constructor.
     */
    fun subscriptionConfirmed() {
        _reengagementScreen.update { ReengagementScreen.SubscriptionThanks }
    }

    fun setEndDate(endDate: String) {
        _endDate.update { endDate }
    }

    /**
     * Each call replaces the flag, so an empty list sets it back to false.
     */
    fun setOTPs(oneTimePurchases: List<Sku>) {
        _hasEssentials.update { oneTimePurchases.contains(Product.Essentials) }
    }

    fun consumeEvent(event: Event) {
        mutableEventFlow.consumed(event)
    }

    fun uiEvent(uiEvent: UIEvent) {
        when (uiEvent) {
            is UIEvent.Close -> {
                _miniStoreEvents.add(MiniStoreEvent.Dismiss)
            }
            is UIEvent.BuyTapped -> {
                mutableEventFlow.add(Event.Buy)
            }
            is UIEvent.StartTapped -> {
                mutableEventFlow.add(Event.Start)
            }
            is UIEvent.MonthlySubTapped -> {
                _miniStoreEvents.add(MiniStoreEvent.Buy(Subscription.SubMonthly, TransactionSource.TrialFinished))
            }
            is UIEvent.YearlySubTapped -> {
                _miniStoreEvents.add(MiniStoreEvent.Buy(Subscription.SubYearly, TransactionSource.TrialFinished))
            }
            is UIEvent.EndedMoreOptionsTapped -> {
                _miniStoreEvents.add(MiniStoreEvent.OpenStore(TransactionSource.TrialFinished))
            }
            is UIEvent.EndedSkipTapped -> {
                // Non-Standard variants, and users whose survey was already saved as submitted,
                // are dismissed directly. Otherwise the survey screen is logged and then shown.
                if (promoState.trialVariant != TrialVariant.Standard || surveySubmitted.load()) {
                    mutableEventFlow.add(Event.Dismissed)
                } else {
                    analytics.showSurvey(promoState)
                    _reengagementScreen.update { ReengagementScreen.Survey }
                }
            }
            is UIEvent.SurveyBackTapped -> {
                _reengagementScreen.update { ReengagementScreen.Ended }
            }
            is UIEvent.SubmitSurveyTapped -> {
                // Logs the answers before saving the submitted flag, so the flag is set whichever
                // branch follows and the survey is not offered again.
                analytics.logSurveySubmit(promoState, _surveyAnswers.value)
                surveySubmitted.save(true)
                // An extension is offered only on the first Standard trial, and only when the
                // checked reason is CouldntFigureHowThingsWorked or DidntGetChance. For example,
                // trialNumber 2 with DidntGetChance is dismissed.
                if (promoState.trialVariant == TrialVariant.Standard && promoState.trialNumber == 1
                    && _surveyAnswers.value.surveyOptionChecked.isOneOf(listOf(Feedback.CouldntFigureHowThingsWorked, Feedback.DidntGetChance))) {
                    mutableEventFlow.add(Event.StartExtension)
                } else {
                    mutableEventFlow.add(Event.Dismissed)
                }
            }
            is UIEvent.SurveySkipTapped -> {
                analytics.logSurveySkipped(promoState)
                mutableEventFlow.add(Event.Dismissed)
            }
            is UIEvent.SurveyFeedbackChanged -> {
                // Comments are stored, but completed depends only on the checked option, so
                // comments alone leave it false.
                _surveyAnswers.update { it.copy(surveyComments = uiEvent.comments) }
            }
            is UIEvent.SurveyOptionLinkClicked -> {
                // Among the Feedback values only DidntGetChance has a link, so this event must
                // come only from that option; any other throws NullPointerException.
                mutableEventFlow.add(Event.OpenLink(uiEvent.feedback.descLinkResId!!))
            }
            is UIEvent.SurveyOptionToggled -> {
                // Tapping the checked option clears it and tapping another replaces it, so at most
                // one option is checked. For example, NotForMe tapped twice gives null.
                _surveyAnswers.update {
                    it.copy(
                        surveyOptionChecked = if (it.surveyOptionChecked == uiEvent.feedback) null else uiEvent.feedback
                    )
                }
            }
            is UIEvent.PrivacyPolicyTapped -> {
                _miniStoreEvents.add(MiniStoreEvent.OpenPrivacyPolicy)
            }
            is UIEvent.TermsTapped -> {
                _miniStoreEvents.add(MiniStoreEvent.OpenTermsOfService)
            }
            is UIEvent.AskUsAnything -> {
                _miniStoreEvents.add(MiniStoreEvent.AskUsAnything)
            }
            is UIEvent.LearnProFeaturesTapped -> {
                _miniStoreEvents.add(MiniStoreEvent.OpenLearnMoreProFeatures)
            }
            is UIEvent.ManageSubscriptionsTapped -> {
                // Play and a null source both get the native link and Teams gets a web link.
                // Apple, Concepts, Windows and Galaxy each get a notification with their own
                // message.
                _miniStoreEvents.add(
                    when (uiEvent.source) {
                        StoreSubscriptionSource.Apple -> MiniStoreEvent.OpenManageSubscriptionNotification(R.string.manage_subscription_apple)
                        StoreSubscriptionSource.Concepts -> MiniStoreEvent.OpenManageSubscriptionNotification(R.string.manage_subscription_concepts)
                        StoreSubscriptionSource.Play, null -> MiniStoreEvent.OpenManageSubscriptionNativeLink(R.string.manage_subscription_play)
                        StoreSubscriptionSource.Windows -> MiniStoreEvent.OpenManageSubscriptionNotification(R.string.manage_subscription_windows)
                        StoreSubscriptionSource.Galaxy -> MiniStoreEvent.OpenManageSubscriptionNotification(R.string.manage_subscription_samsung)
                        StoreSubscriptionSource.Teams -> MiniStoreEvent.OpenManageSubscriptionWebLink(R.string.manage_subscription_teams)
                    }
                )
            }
            is UIEvent.EmailAddressChanged -> {
                newsletter.uiEvent(NewsletterSignUpViewModel.UIEvent.NewsletterEmailChanged(uiEvent.email))
            }
            is UIEvent.ExtensionNewsletterSubmitTapped -> {
                // Logs the sign-up, forwards the email to the newsletter model, then dismisses
                // without waiting for the sign-up to finish.
                analytics.logExtensionNewsletterSignup(true)
                newsletter.uiEvent(NewsletterSignUpViewModel.UIEvent.NewsletterSignUpTapped(uiEvent.email))
                _miniStoreEvents.add(MiniStoreEvent.Dismiss)
            }
            is UIEvent.ExtensionNewsletterSkipTapped -> {
                analytics.logExtensionNewsletterSignup(false)
                _miniStoreEvents.add(MiniStoreEvent.Dismiss)
            }
            is UIEvent.StartSketchingTapped -> {
                _miniStoreEvents.add(MiniStoreEvent.Dismiss)
            }
            is UIEvent.StartExtensionTapped -> {
                // Reads the combined state rather than the newsletter model. If the current state
                // is not Extension, or is still null, the safe cast gives null and the newsletter
                // screen is shown.
                val newsletterSignUpState = stateFlow.value as? State.Extension
                if (newsletterSignUpState?.signedUpToNewsletter == true) {
                    _miniStoreEvents.add(MiniStoreEvent.Dismiss)
                } else {
                    analytics.showNewsletter(promoState)
                    _reengagementScreen.update { ReengagementScreen.Newsletter }
                }
            }
        }
    }

    /**
     * Returns to Started whatever the mode or variant was, and clears the survey answers.
     * promoState, the end date and the Essentials flag keep their values.
     */
    fun reset() {
        _reengagementScreen.update { ReengagementScreen.Started }
        _surveyAnswers.update { SurveyAnswers() }
    }

    fun referrer(): String {
        // Built from promoState, so configure must have run.
        return promoState.suffixedPromoId()
    }

    /**
     * Each value maps to exactly one State subclass in the stateFlow combine.
     */
    enum class ReengagementScreen {
        Started,
        Ended,
        SubscriptionThanks,
        Newsletter,
        Extension,
        Survey
    }

    sealed class State {
        /**
         * Exposes the answer fields directly so the survey screen does not need to unpack
         * SurveyAnswers.
         */
        data class Survey(val surveyAnswers: SurveyAnswers) : State() {
            val completed: Boolean get() = surveyAnswers.completed
            val surveyOptionChecked get() = surveyAnswers.surveyOptionChecked
            val surveyComments get() = surveyAnswers.surveyComments
        }

        data class Newsletter(val emailEditable: Boolean, val emailAddress: String?, val validEmailAddress: Boolean) : State()
        data class Thanks(val nativeStore: StoreSubscriptionSource) : State()
        data class StartedState(val trialEndDateString: String, val hasEssentials: Boolean) : State()
        data class Extension(val signedUpToNewsletter: Boolean) : State()
        data class EndedState(val hasEssentials: Boolean) : State()
    }

    /**
     * The defaults mean nothing is checked and there are no comments; reset restores them.
     */
    data class SurveyAnswers(
        val surveyOptionChecked: Feedback? = null,
        val surveyComments: String = ""
    ) {
        val completed: Boolean get() = surveyOptionChecked != null
    }

    /**
     * Each reason has a title and description string. DidntGetChance is the only one with a link,
     * which SurveyOptionLinkClicked relies on.
     */
    enum class Feedback(@param:StringRes val titleResId: Int, @param:StringRes val descResId: Int, val descLinkResId: ConceptsLinks.Link? = null) {
        DidntGetChance(R.string.reengagement_ended_survey_option_1, R.string.reengagement_ended_survey_option_1_desc, ConceptsLinks.Link.ReengagementStarted),
        CouldntFigureHowThingsWorked(R.string.reengagement_ended_survey_option_2, R.string.reengagement_ended_survey_option_2_desc),
        DidntNoticeDifference(R.string.reengagement_ended_survey_option_3, R.string.reengagement_ended_survey_option_3_desc),
        DontNeedTheFeatures(R.string.reengagement_ended_survey_option_4, R.string.reengagement_ended_survey_option_4_desc),
        NotForMe(R.string.reengagement_ended_survey_option_5, R.string.reengagement_ended_survey_option_5_desc),
        TooExpensive(R.string.reengagement_ended_survey_option_6, R.string.reengagement_ended_survey_option_6_desc),
    }

    /**
     * uiEvent matches every subclass, so adding one requires a new branch there.
     */
    sealed class UIEvent {
        data object Close : UIEvent()
        data object BuyTapped : UIEvent()
        data object StartTapped : UIEvent()
        data object MonthlySubTapped : UIEvent()
        data object YearlySubTapped : UIEvent()
        data object EndedMoreOptionsTapped : UIEvent()
        data object EndedSkipTapped : UIEvent()
        data object SubmitSurveyTapped : UIEvent()
        data object SurveySkipTapped : UIEvent()
        data object SurveyBackTapped : UIEvent()
        data class SurveyFeedbackChanged(val comments: String) : UIEvent()
        data class SurveyOptionLinkClicked(val feedback: Feedback) : UIEvent()
        data class SurveyOptionToggled(val feedback: Feedback) : UIEvent()
        data object PrivacyPolicyTapped : UIEvent()
        data object TermsTapped : UIEvent()
        data object AskUsAnything : UIEvent()
        data object LearnProFeaturesTapped : UIEvent()
        data class ManageSubscriptionsTapped(val source: StoreSubscriptionSource?) : UIEvent()
        data class EmailAddressChanged(val email: String) : UIEvent()
        data class ExtensionNewsletterSubmitTapped(val email: String) : UIEvent()
        data object ExtensionNewsletterSkipTapped : UIEvent()
        data object StartSketchingTapped : UIEvent()
        data object StartExtensionTapped : UIEvent()
    }
}
