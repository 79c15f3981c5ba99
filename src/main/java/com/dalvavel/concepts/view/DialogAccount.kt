/*
 * A FrameLayout that shows one account page at a time in a flipper and picks the page from each
 * AccountsViewModelState. Each page is built the first time its state appears, tinted with the
 * stored colours and kept for reuse. While attached to a window, a coroutine scope collects
 * connectivity, which drives the offline banner and gates clicks. The same scope collects screen
 * state, which drives updateViewFromState, and the questionnaire flows. User actions either call
 * the view model directly or go out as Event values on eventFlow, and a handled one is passed back
 * through consumeEvent.
 */
package com.dalvavel.concepts.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.dalvavel.concepts.R
import com.dalvavel.concepts.accounts.AccountsViewModel
import com.dalvavel.concepts.accounts.AccountsViewModelState
import com.dalvavel.concepts.accounts.apple.view.AppleSignInView
import com.dalvavel.concepts.accounts.view.AccountInitialisingView
import com.dalvavel.concepts.accounts.view.AccountSignUpView
import com.dalvavel.concepts.accounts.view.AccountSignedInView
import com.dalvavel.concepts.accounts.view.AccountSignedOutView
import com.dalvavel.concepts.accounts.view.QuestionnaireView
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener
import com.dalvavel.concepts.databinding.DialogAccountContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.ConceptsLinks.Medium
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.EventFlowListenerAdapter
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.extensions.displayedChild
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * The lateinit injected fields below are read only from click handlers, attach-time code and state
 * updates, never by the property initialisers that run during construction.
 */
@AndroidEntryPoint
class DialogAccount(context: Context, attributeSet: AttributeSet) :
    Hilt_DialogAccount(context, attributeSet), View.OnClickListener, View.OnHoverListener, Tintable {

    /**
     * Inflating with attachToParent true makes the content a child of this layout;
     * accountStateFlipper starts empty of pages and receives them one by one from
     * getLayoutIndexInFlipper.
     */
    internal val binding: DialogAccountContentBinding =
        DialogAccountContentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These are requests the host handles, mostly dialogs. Each lightMode is computed from
     * backgroundColor.lightColor() when the event is emitted, so it follows the latest tint.
     */
    sealed class Event {
        data object ShowProShop : Event()
        data class DeleteAccount(val lightMode: Boolean) : Event()
        // isDangerous is the negation of the allowSignOut flag the signed-in page passes to
        // signOutInvoke.
        data class ShowConfirmSignOutDialog(val lightMode: Boolean, val isDangerous: Boolean) : Event()
        data class ShowAddPasswordDialog(val lightMode: Boolean) : Event()
        data class ShowChangePasswordDialog(val lightMode: Boolean) : Event()
        data class ShowConfirmDisconnectGoogleDialog(val lightMode: Boolean) : Event()
        data class ShowConfirmDisconnectAppleDialog(val lightMode: Boolean) : Event()
    }

    private val handHover = HandHover(context)

    /**
     * Events added here reach collectors through eventFlow, and consumeEvent hands a handled event
     * back to consumed.
     */
    private val events = MutableEventFlow<Event>()
    val eventFlow = events.flow

    fun consumeEvent(event: Event) {
        events.consumed(event)
    }

    /**
     * This starts false and is overwritten by the connectivity collector after attach. Until the
     * first emission arrives, every click except signOut shows the no-network toast.
     */
    var networkAvailable: Boolean = false

    /**
     * Offline, only ids accepted by actionSupportsOffline get past the gate; a null view or any
     * other id shows the toast and returns. For example, tapping googleConnect offline toasts and
     * never reaches the view model.
     */
    override fun onClick(v: View?) {
        if (!networkAvailable) {
            if (v == null || actionSupportsOffline(v.id).not()) {
                Toast.makeText(context, R.string.no_network_connection, Toast.LENGTH_SHORT).show()
                return
            }
        }
        // Connect and sign-in actions call the view model straight away. Password changes and
        // disconnects are emitted as dialog events carrying the current light mode.
        when (v?.id) {
            R.id.changePassword -> events.add(Event.ShowChangePasswordDialog(lightMode = backgroundColor.lightColor()))
            R.id.addPassword -> events.add(Event.ShowAddPasswordDialog(lightMode = backgroundColor.lightColor()))
            R.id.googleConnect -> viewModel.googleConnectDisconnectTapped(connect = true)
            R.id.googleDisconnect -> events.add(Event.ShowConfirmDisconnectGoogleDialog(lightMode = backgroundColor.lightColor()))
            R.id.appleConnect -> viewModel.appleConnectDisconnectTapped(connect = true)
            R.id.appleDisconnect -> events.add(Event.ShowConfirmDisconnectAppleDialog(lightMode = backgroundColor.lightColor()))
            R.id.logInSignInGoogleButton -> {
                signedOutView?.clearUsername()
                viewModel.signInWithGoogleTapped()
            }

            R.id.logInSignInAppleButton -> {
                signedOutView?.clearUsername()
                viewModel.signInWithAppleTapped()
            }
        }
    }

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var viewModel: AccountsViewModel

    @Inject
    lateinit var connectivityFlow: Flow<Connectivity.ConnectionAvailability>

    @Inject
    lateinit var termsPrivacyListener: TermsPrivacyListener

    @Inject
    lateinit var userSupport: UserSupport

    /**
     * Each page reference stays null until getLayoutIndexInFlipper first builds that page, and no
     * code here resets it. So each page is created at most once per DialogAccount, and calls
     * through these fields are skipped until then.
     */
    private var initialisingView: AccountInitialisingView? = null
    private var signedOutView: AccountSignedOutView? = null
    private var signedInView: AccountSignedInView? = null
    private var signUpView: AccountSignUpView? = null
    private var questionnaireView: QuestionnaireView? = null
    private var appleView: AppleSignInView? = null

    /**
     * Both colours are 0 until tintContent runs. Pages built later are tinted from whatever values
     * are stored at that moment.
     */
    private var backgroundColor = 0
    private var foregroundColor = 0
    /**
     * True makes the next updateViewFromState clear and set up the page even if the flipper
     * already shows the right child. It is set again on every attach, so callbacks are rewired
     * after a detach.
     */
    private var forceUpdate = true

    /**
     * Position i holds the page class of flipper child i, because both are appended together in
     * getLayoutIndexInFlipper. The index lookup holds only while every flipper child is added
     * there.
     */
    private val layoutIndexes = arrayListOf<KClass<out FrameLayout>>()

    /**
     * Non-null only between attach and detach; launches through listenScope?. do nothing while it
     * is null.
     */
    private var listenScope: CoroutineScope? = null

    /**
     * The adapter is passed as the questionnaire page's event listener in setupContent, and
     * launchQuestionnaireCollectors collects the flow it feeds.
     */
    internal val questionnaireEvents = MutableEventFlow<QuestionnaireView.Event>()
    private val questionnaireEventAdapter = EventFlowListenerAdapter(questionnaireEvents)

    /**
     * Stores the colours first so pages created later pick them up, then tints only the pages that
     * already exist plus the no-network banner.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        this.backgroundColor = backgroundColor
        this.foregroundColor = foregroundColor

        listOfNotNull(
            initialisingView,
            signedOutView,
            signedInView,
            appleView,
            signUpView,
            questionnaireView
        ).forEach {
            it.tintContent(backgroundColor, foregroundColor)
        }

        binding.noNetworkBanner.tintContent(backgroundColor, foregroundColor)
    }

    /**
     * Each attach builds a fresh Main-thread scope, because detach cancels the previous one.
     * SupervisorJob keeps a failing collector from cancelling its siblings.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        forceUpdate = true
        val listenScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        this.listenScope = listenScope
        listenScope.launchWithStackTrace {
            // Each connectivity value updates the gate used by onClick and shows the banner only
            // when the network is unavailable.
            connectivityFlow.map { it.available }.collect { networkAvailable ->
                this@DialogAccount.networkAvailable = networkAvailable
                binding.noNetworkBanner.showBanner(!networkAvailable)
            }
        }
        // A questionnaire page built during an earlier attach needs its collectors in this scope.
        questionnaireView?.let { launchQuestionnaireCollectors(it) }
        // Every screen state, including a repeat of the current one, goes through
        // updateViewFromState, which reruns the per-state update each time.
        listenScope.launchWithStackTrace {
            viewModel.screenState.collect { screenState ->
                Timber.d("state: $screenState")
                updateViewFromState(screenState)
            }
        }
    }

    /**
     * Cancelling stops every collector launched in this scope. The pages and layoutIndexes
     * survive, so the next attach reuses them with forceUpdate set.
     */
    override fun onDetachedFromWindow() {
        listenScope?.cancel()
        listenScope = null
        super.onDetachedFromWindow()
    }

    /**
     * getLayoutIndexInFlipper must run first because it builds the page that clearContent,
     * setupContent and the update below reach through nullable fields. For example, if LoggedIn is
     * shown and another LoggedIn arrives, the index matches, so only signedInView.update runs. A
     * later NotLoggedIn state gives a different index, so the signed-out page is cleared, set up
     * and displayed before its update.
     */
    internal fun updateViewFromState(pageState: AccountsViewModelState) {
        val layoutIndex = getLayoutIndexInFlipper(pageState)
        if (forceUpdate || binding.accountStateFlipper.displayedChild != layoutIndex) {
            forceUpdate = false
            clearContent(pageState)
            setupContent(pageState)
            binding.accountStateFlipper.displayedChild(layoutIndex)
        }

        // This per-state refresh runs on every emission, whether or not the page changed.
        when (pageState) {
            is AccountsViewModelState.LoggedIn -> signedInView?.update(pageState)
            is AccountsViewModelState.EnterAccountDetails -> signUpView?.update(pageState) {
                returnToSignIn()
            }

            is AccountsViewModelState.NotLoggedIn -> signedOutView?.update(pageState)
            is AccountsViewModelState.Initialising -> initialisingView?.setEmailAndName(pageState.email, pageState.name)
            is AccountsViewModelState.QuestionnaireScreen -> questionnaireView?.updateFromStateChange(
                pageState.showConfirmEmailBanner,
                pageState.inFlight
            )

            // The Apple pages take no per-emission data; their only configuration happens in
            // setupContent.
            AccountsViewModelState.AppleSignIn -> Unit
            AccountsViewModelState.AppleSignInConnect -> Unit
        }
    }

    private fun returnToSignIn() {
        viewModel.cancelSignIn()
    }

    /**
     * Maps the state to a page class and returns that page's flipper position, creating and adding
     * the page on first use. Both Apple states map to AppleSignInView, so they share one child.
     */
    private fun getLayoutIndexInFlipper(state: AccountsViewModelState): Int {
        val viewKClass = when (state) {
            is AccountsViewModelState.Initialising -> AccountInitialisingView::class
            is AccountsViewModelState.NotLoggedIn -> AccountSignedOutView::class
            AccountsViewModelState.AppleSignIn -> AppleSignInView::class
            AccountsViewModelState.AppleSignInConnect -> AppleSignInView::class
            is AccountsViewModelState.LoggedIn -> AccountSignedInView::class
            is AccountsViewModelState.EnterAccountDetails -> AccountSignUpView::class
            is AccountsViewModelState.QuestionnaireScreen -> QuestionnaireView::class
        }

        // On a first call with Initialising, layoutIndexes is empty, so indexOfFirst gives -1 and
        // the page is created. After addView, childCount - 1 gives 0.
        var index = layoutIndexes.indexOfFirst { it == viewKClass }
        if (index == -1) {
            layoutIndexes.add(viewKClass)
            // Each new page is stored in its field and tinted right away, because tintContent only
            // reaches pages that already exist.
            val newView: FrameLayout =
                when (state) {
                    is AccountsViewModelState.Initialising ->
                        AccountInitialisingView(context)
                            .also {
                                initialisingView = it
                                it.tintContent(backgroundColor, foregroundColor)
                            }
                    is AccountsViewModelState.NotLoggedIn ->
                        AccountSignedOutView(context) { viewModel.forgotPasswordTapped(it) }
                            .also {
                                signedOutView = it
                                it.tintContent(backgroundColor, foregroundColor)
                            }
                    AccountsViewModelState.AppleSignIn, AccountsViewModelState.AppleSignInConnect ->
                        AppleSignInView(context)
                            .also {
                                appleView = it
                                it.tintContent(backgroundColor, foregroundColor)
                            }
                    is AccountsViewModelState.EnterAccountDetails ->
                        AccountSignUpView(context)
                            .also {
                                signUpView = it
                                it.tintContent(backgroundColor, foregroundColor)
                            }
                    is AccountsViewModelState.LoggedIn ->
                        AccountSignedInView(context)
                            .also {
                                signedInView = it
                                it.tintContent(backgroundColor, foregroundColor)
                            }
                    is AccountsViewModelState.QuestionnaireScreen ->
                        QuestionnaireView(context).also { view ->
                            questionnaireView = view
                            view.tintContent(backgroundColor, foregroundColor)
                            // We need to listen for both view and viewmodel events from within this view.
                            launchQuestionnaireCollectors(view)
                        }
                }
            // Pages fill the width and wrap their height inside contentScroller.
            binding.accountStateFlipper.addView(
                newView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                )
            )
            // The new child is the last one, so this equals layoutIndexes.size - 1 while the two
            // lists grow in step.
            index = binding.accountStateFlipper.childCount - 1
        }
        return index
    }

    /**
     * Launches two collectors in the current scope and does nothing if there is no scope. It is
     * called when the page is built and again on each later attach.
     */
    private fun launchQuestionnaireCollectors(view: QuestionnaireView) {
        listenScope?.launchWithStackTrace {
            // Forwards questionnaire choices and taps to the view model or the terms and privacy
            // listener.
            questionnaireEvents.flow.collect { event ->
                when (event) {
                    is QuestionnaireView.Event.ActivityChosen -> viewModel.setQuestionnairePrimaryActivity(event.activity)
                    is QuestionnaireView.Event.PrimaryUseChosen -> viewModel.setQuestionnairePrimaryUse(event.primaryUse)
                    is QuestionnaireView.Event.ApplicationChosen -> viewModel.setQuestionnaireApplication(event.application)
                    QuestionnaireView.Event.Submitted -> viewModel.submitQuestionnaireTapped()
                    // Dismissed is treated as impossible inside this dialog; error throws
                    // IllegalStateException inside this collector.
                    QuestionnaireView.Event.Dismissed -> error("Only applicable to the standalone questionnaire")
                    QuestionnaireView.Event.ConfirmEmailTapped -> viewModel.resendEmailQuestionnaireTapped()
                    QuestionnaireView.Event.GoBackTapped -> viewModel.closeQuestionnaireScreen()
                    QuestionnaireView.Event.PrivacyPolicyTapped -> termsPrivacyListener.onShowPrivacyPolicy(ConceptsLinks.Medium.Account)
                }
                // Consume locally to `DialogAccount`.
                questionnaireEvents.consumed(event)
            }
        }
        // Pushes the user's questionnaire state into the page passed in, not through the
        // questionnaireView field.
        listenScope?.launchWithStackTrace {
            viewModel.questionnaireModel.userQuestionnaireFlow.collect { questionnaireState ->
                view.updateFromModel(questionnaireState)
            }
        }
    }

    /**
     * Wires each page's callbacks and initial data. updateViewFromState calls it only when the
     * displayed page changes or forceUpdate is set, not on every emission.
     */
    private fun setupContent(state: AccountsViewModelState) {
        when (state) {
            is AccountsViewModelState.LoggedIn ->
                signedInView?.setup(
                    viewModel = viewModel,
                    onClickListener = this,
                    resendConfirmationEmailInvoke = {
                        viewModel.resendEmailSignedInTapped()
                    },
                    termsInvoke = {
                        termsPrivacyListener.onShowTerms(Medium.Account)
                    },
                    privacyPolicyInvoke = {
                        termsPrivacyListener.onShowPrivacyPolicy(Medium.Account)
                    },
                    proShopInvoke = {
                        events.add(Event.ShowProShop)
                    },
                    deleteAccountInvoke = {
                        events.add(
                            Event.DeleteAccount(lightMode = backgroundColor.lightColor())
                        )
                    },
                    // Signing out is dangerous when the engine says it is not safe (allowSignOut false).
                    signOutInvoke = { allowSignOut ->
                        events.add(
                            Event.ShowConfirmSignOutDialog(
                                lightMode = backgroundColor.lightColor(),
                                isDangerous = !allowSignOut
                            )
                        )
                    },
                    signInInvoke = { viewModel.goToSignInScreen() },
                    confirmEmailChange = {
                        viewModel.emailChangeConfirmed(it)
                    },
                    completeQuestionnaireInvoke = {
                        viewModel.openQuestionnaireScreen()
                    },
                )
            is AccountsViewModelState.EnterAccountDetails ->
                signUpView?.setup(state, viewModel) {
                    termsPrivacyListener.onShowPrivacyPolicy(Medium.Account)
                }
            is AccountsViewModelState.Initialising ->
                initialisingView?.setup(
                    termsInvoke = {
                        termsPrivacyListener.onShowTerms(Medium.Account)
                    },
                    privacyPolicyInvoke = {
                        termsPrivacyListener.onShowPrivacyPolicy(Medium.Account)
                    }
                )
            is AccountsViewModelState.NotLoggedIn ->
                signedOutView?.setup(
                    viewModel = viewModel,
                    onClickListener = this
                )
            // Both Apple states load the same pages. They differ only in which view model calls
            // receive the back button and the redirect URL.
            AccountsViewModelState.AppleSignIn ->
                appleView?.setup(
                    signInUrl = "https://app.example/t/auth/apple/webview_start",
                    redirectUrl = "https://app.example/t/auth/apple/webview_redirect",
                    backButtonListener = { viewModel.cancelSignIn() },
                    logInCallback = { url -> viewModel.appleWebViewResponse(url) }
                )
            AccountsViewModelState.AppleSignInConnect ->
                appleView?.setup(
                    signInUrl = "https://app.example/t/auth/apple/webview_start",
                    redirectUrl = "https://app.example/t/auth/apple/webview_redirect",
                    backButtonListener = { viewModel.cancelAppleSignInConnect() },
                    logInCallback = { url -> viewModel.appleLoggedInConnect(url) }
                )
            is AccountsViewModelState.QuestionnaireScreen ->
                questionnaireView?.setup(
                    eventListener = questionnaireEventAdapter,
                    isStandalone = state.isStandalone,
                    showImage = true,
                    questionnaireForm = state.questionnaireForm,
                    hasGoBack = true,
                    hasRequestConfirmEmail = true,
                )
        }
    }

    /**
     * Resets input on the sign-up, signed-out and signed-in pages before they are set up again.
     * The other pages have nothing cleared.
     */
    private fun clearContent(
        state: AccountsViewModelState
    ) {
        when (state) {
            is AccountsViewModelState.EnterAccountDetails -> signUpView?.clear()
            is AccountsViewModelState.NotLoggedIn -> signedOutView?.clear()
            is AccountsViewModelState.LoggedIn -> signedInView?.clear()

            AccountsViewModelState.AppleSignIn,
            AccountsViewModelState.AppleSignInConnect,
            is AccountsViewModelState.QuestionnaireScreen,
            is AccountsViewModelState.Initialising -> Unit
        }
        // Every page switch or forced refresh scrolls back to the top, so a new page does not open
        // at the old scroll offset.
        binding.contentScroller.scrollTo(0, 0)
    }

    /**
     * signOut is the only action allowed without a network connection.
     */
    private fun actionSupportsOffline(id: Int) = when (id) {
        R.id.signOut -> true
        else -> false
    }

    /**
     * Hover handling is delegated to HandHover, and its result is returned as this listener's
     * answer.
     */
    override fun onHover(v: View?, event: MotionEvent?): Boolean {
        return handHover.onHover(v, event)
    }
}
